/*
 * Sets up the "my orders" screen on top of PhoneOrderListActivity. onCreate makes its own
 * view-change notifier current, registers this activity with it, runs the superclass onCreate,
 * restores the previous notifier, and then sets layout_act_myorders. That last setContentView call
 * fires onViewChanged, which looks up the pager and the tab indicator and then calls initTabs. A
 * back key press is routed to onBackPressed only on very old platform levels. The nested builder
 * makes intents aimed at this class and starts them from a fragment, an activity or a plain
 * context.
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

public final class MyOrderActivity_
    extends PhoneOrderListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier belonging to this instance; this activity registers with it in onCreate, and every
     * setContentView overload triggers it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration below lands in it;
        // the notifier returned here is put back two steps later so an enclosing one is not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        // Runs before any layout is set, so viewPager and tabIndicator are still unassigned while
        // the superclass onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the overrides below, so the views
        // are bound and initTabs runs after the superclass setup.
        setContentView(R.layout.layout_act_myorders);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the view hierarchy exists, so findViewById in onViewChanged can
        // resolve the ids; a second call rebinds the fields and runs initTabs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyOrderActivity_.MyOrderActivityIntentBuilder intentBuilder(Context context) {
        return new MyOrderActivity_.MyOrderActivityIntentBuilder(context);
    }

    public static MyOrderActivity_.MyOrderActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new MyOrderActivity_.MyOrderActivityIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // API level 5 (Eclair) and above handle back presses themselves
                if (SdkVersionHelper.getSdkInt() < 5) {
                    // Only the first event of a held key counts: on level 4, the first press
                    // (repeat count 0) calls onBackPressed, and the auto-repeats with counts 1, 2
                    // and so on are skipped.
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
        }
        // Reached for every key, back included, so the default key handling still runs after
        // onBackPressed.
        return super.onKeyDown(keyCode, event) ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require the pager and indicator ids to be a ViewPager and a TabPageIndicator
        // in the layout; any other widget type throws ClassCastException here.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
        // Called only after both fields are set, so tab setup can use them.
        initTabs();
    }

    public static class MyOrderActivityIntentBuilder
        extends ActivityIntentBuilder<MyOrderActivity_.MyOrderActivityIntentBuilder>
    {

        private Fragment fragment;

        public MyOrderActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MyOrderActivity_.class);
            this.fragment = fragment;
        }

        public MyOrderActivityIntentBuilder(Context context) {
            super(context, MyOrderActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment, so the result comes
            // back to the fragment and not to its activity.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // ActivityCompat passes lastOptions along on platforms that support activity
                    // options.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so the request
                    // code is dropped and a plain start is made.
                    context.startActivity(intent);
                }
            }
        }

    }

}
