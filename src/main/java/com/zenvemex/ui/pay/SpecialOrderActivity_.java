/*
 * AndroidAnnotations subclass of MyOrdersActivity2 that shows the order tabs layout. onCreate
 * makes its notifier current while super.onCreate runs, restores the previous one, then sets the
 * layout. Each setContentView overload fires onViewChanged, which binds the ViewPager and
 * TabPageIndicator and then calls initTabs. onKeyDown adds back-key handling for very old platform
 * versions, and the nested builder launches this class from a Context or a Fragment.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;
import com.viewpagerindicator.TabPageIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialOrderActivity_
    extends MyOrdersActivity2
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives this activity's registration in onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped only around super.onCreate, so registrations elsewhere
        // are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the overloads below.
        setContentView(R.layout.layout_act_myorders);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content rebinds the pager and indicator and
        // runs initTabs again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static SpecialOrderActivity_.SpecialOrderIntentBuilder intentBuilder(Context context) {
        return new SpecialOrderActivity_.SpecialOrderIntentBuilder(context);
    }

    public static SpecialOrderActivity_.SpecialOrderIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new SpecialOrderActivity_.SpecialOrderIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the platform does not call onBackPressed itself, so the first back press
        // (repeat count 0) calls it here. Held-key repeats are ignored.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The event still reaches the superclass afterwards, so default key handling also runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either view can be null if the layout lacks the id, and initTabs then receives the null.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
        // initTabs runs only after both fields are assigned.
        initTabs();
    }

    public static class SpecialOrderIntentBuilder
        extends ActivityIntentBuilder<SpecialOrderActivity_.SpecialOrderIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public SpecialOrderIntentBuilder(Context context) {
            super(context, SpecialOrderActivity_.class);
        }

        public SpecialOrderIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, so that getActivity() gives a usable context.
            super(fragment.getActivity(), SpecialOrderActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context goes through
            // ActivityCompat with lastOptions. Other contexts can only start the activity without
            // a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
