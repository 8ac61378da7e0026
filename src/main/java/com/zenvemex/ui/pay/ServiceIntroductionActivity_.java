/*
 * AndroidAnnotations subclass of ServiceIntroductionActivity that binds its views and offers an
 * intent builder. onCreate makes this instance's notifier current while super.onCreate runs, then
 * restores the previous notifier and sets the layout. Every setContentView overload then fires the
 * notifier, and onViewChanged looks up the call button and the two containers. It then routes back
 * and call clicks to findTopView and finally runs initViews. Callers should start the screen
 * through intentBuilder, so this subclass, not the base class, is launched.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceIntroductionActivity_
    extends ServiceIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier; only listeners registered while it is current receive
     * its notifications.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerViewListener attach this activity to its own notifier. Restoring
        // the previous one afterwards stops later registrations elsewhere from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content after the swap triggers the overload below, so onViewChanged runs
        // once the views exist.
        setContentView(R.layout.layout_act_serviceintroduction);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set keeps the fields matched to the current view tree.
        // Setting the content again rebinds the views and runs initViews again.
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

    public static ServiceIntroductionActivity_.ServiceIntroductionIntentBuilder intentBuilder(Context context) {
        return new ServiceIntroductionActivity_.ServiceIntroductionIntentBuilder(context);
    }

    public static ServiceIntroductionActivity_.ServiceIntroductionIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ServiceIntroductionActivity_.ServiceIntroductionIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the layout, so these fields may be null.
        callButton = ((Button) hasViews.findViewById(R.id.btnCall));
        introContainer = ((ViewGroup) hasViews.findViewById(R.id.intro_container));
        introScrollContainer = ((ViewGroup) hasViews.findViewById(R.id.intro_scroll_container));
        View view = hasViews.findViewById(R.id.baseheader_back);
        // The listener is attached only when the layout contains the back button, so a missing
        // view is skipped rather than failing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ServiceIntroductionActivity_.this.findTopView(view);
                }
            }
            );
        }
        if (callButton!= null) {
            callButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ServiceIntroductionActivity_.this.findTopView(view);
                }
            }
            );
        }
        // initViews runs last, so it sees every field already bound.
        initViews();
    }

    public static class ServiceIntroductionIntentBuilder
        extends ActivityIntentBuilder<ServiceIntroductionActivity_.ServiceIntroductionIntentBuilder>
    {

        private Fragment fragment;

        public ServiceIntroductionIntentBuilder(Context context) {
            super(context, ServiceIntroductionActivity_.class);
        }

        public ServiceIntroductionIntentBuilder(Fragment fragment) {
            // The fragment must be attached, because getActivity() supplies the context and would
            // otherwise be null.
            super(fragment.getActivity(), ServiceIntroductionActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment the result goes to the fragment's onActivityResult. An Activity
            // context uses ActivityCompat so the options are kept. Any other context gets a plain
            // start, because it cannot receive a result.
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
