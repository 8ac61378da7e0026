/*
 * Binds the six views of SetupNotificationActivity and supplies intent builders to start it.
 * onCreate registers this activity on a private notifier while the parent's onCreate runs, then
 * restores the old notifier and sets the layout. That setContentView fires the notifier, and
 * onViewChanged assigns the three status texts and the three checkboxes before calling initViews.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupNotificationActivity_ extends SetupNotificationActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity. Every setContentView override fires it, so the bindings are
     * refreshed after each content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around super.onCreate scopes registerListener to this
        // instance, and the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after the parent's onCreate has finished, so view binding and
        // initViews come last.
        setContentView(R.layout.layout_act_setup_notification);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Static factory for callers that have a Context. The builder's start methods launch this
     * class.
     */
    public static SetupNotificationActivityIntentBuilder intent(Context context) {
        return new SetupNotificationActivityIntentBuilder(context);
    }

    public static SetupNotificationActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupNotificationActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Six views are bound: status texts for the notification, push and new-message settings
        // and a checkbox for each. initViews runs only after all six are set, and an id missing
        // from the layout gives null.
        notificationStatusText = ((TextView)hasViews.findViewById(R.id.tip));
        pushCheckBox = ((CheckBox)hasViews.findViewById(R.id.push_notification_chkbox));
        newMessageStatusText = ((TextView)hasViews.findViewById(R.id.message_tip));
        newMessageCheckBox = ((CheckBox)hasViews.findViewById(R.id.new_message_notification_chkbox));
        pushStatusText = ((TextView)hasViews.findViewById(R.id.push_tip));
        notificationCheckBox = ((CheckBox)hasViews.findViewById(R.id.notification_chkbox));
        initViews();
    }

    public static class SetupNotificationActivityIntentBuilder extends ActivityIntentBuilder<SetupNotificationActivityIntentBuilder> {
        private Fragment fragment;

        public SetupNotificationActivityIntentBuilder(Context context) {
            super(context, SetupNotificationActivity_.class);
        }

        /**
         * The fragment's host activity builds the intent, and the fragment is kept to receive the
         * result.
         */
        public SetupNotificationActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupNotificationActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The fragment is preferred, then an Activity with lastOptions. A non-Activity Context
            // gets a plain start and the request code is not used.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }
}
