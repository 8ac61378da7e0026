/*
 * Sets up the service description screen on top of ServiceDescriptionActivity. onCreate swaps in
 * its own view-change notifier around the superclass onCreate and then sets
 * layout_act_servicedescription. That triggers onViewChanged, which binds the description text
 * view and calls initViews. The nested builder makes intents aimed at this class and starts them
 * from a fragment, an activity or a plain context.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceDescriptionActivity_
    extends ServiceDescriptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers with it in onCreate, and each setContentView override notifies
     * through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current so the registration below is recorded in this instance; the previous
        // notifier is restored after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        // Runs before the layout is set, so descriptionText is still unassigned during the
        // superclass onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last binds descriptionText and calls initViews through onViewChanged.
        setContentView(R.layout.layout_act_servicedescription);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the field and runs initViews again.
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

    public static ServiceDescriptionActivity_.ServiceDescriptionActivityIntentBuilder intentBuilder(Context context) {
        return new ServiceDescriptionActivity_.ServiceDescriptionActivityIntentBuilder(context);
    }

    public static ServiceDescriptionActivity_.ServiceDescriptionActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new ServiceDescriptionActivity_.ServiceDescriptionActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The service_description id must be a TextView, or the cast throws ClassCastException.
        descriptionText = ((TextView) hasViews.findViewById(R.id.service_description));
        // Called after the field is assigned, so initViews can use it.
        initViews();
    }

    public static class ServiceDescriptionActivityIntentBuilder
        extends ActivityIntentBuilder<ServiceDescriptionActivity_.ServiceDescriptionActivityIntentBuilder>
    {

        private Fragment fragment;

        public ServiceDescriptionActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity is used as the intent's context.
            super(fragment.getActivity(), ServiceDescriptionActivity_.class);
            this.fragment = fragment;
        }

        public ServiceDescriptionActivityIntentBuilder(Context context) {
            super(context, ServiceDescriptionActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment present, the result is routed back to that fragment.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // lastOptions are passed on through ActivityCompat for activity contexts.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // No result can reach a plain context, so requestCode goes unused here.
                    context.startActivity(intent);
                }
            }
        }

    }

}
