/*
 * Extends BabyPlanNotificationDetailActivity, and is the class the nested builder targets. Its
 * contentText and nameText fields are bound once layout_act_babyplan_attation_detail is set.
 * onCreate makes this instance's notifier current, registers the activity with it, runs the base
 * onCreate, restores the previous notifier and then sets the layout. Setting the layout fires the
 * notifier, and onViewChanged binds both views and calls initViews.
 */
package com.zenvemex.ui.notification;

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

public final class NotificationActivity_
    extends BabyPlanNotificationDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the notifier current at that time, so this swap has to
        // come first; the returned notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so both text fields are unassigned while the base onCreate
        // runs.
        setContentView(R.layout.layout_act_babyplan_attation_detail);
    }

    private void init_(Bundle savedInstanceState) {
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

    public static NotificationActivity_.NotificationActivityIntentBuilder_ intent(Context context) {
        return new NotificationActivity_.NotificationActivityIntentBuilder_(context);
    }

    public static NotificationActivity_.NotificationActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new NotificationActivity_.NotificationActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Repeats on each setContentView call, so a replaced layout gets its views looked up and
        // initViews run again.
        contentText = ((TextView) hasViews.findViewById(R.id.texconent));
        nameText = ((TextView) hasViews.findViewById(R.id.textdetail));
        initViews();
    }

    public static class NotificationActivityIntentBuilder_
        extends ActivityIntentBuilder<NotificationActivity_.NotificationActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public NotificationActivityIntentBuilder_(Context context) {
            super(context, NotificationActivity_.class);
        }

        /**
         * Takes the fragment's activity as the context and keeps the fragment so the result can
         * come back to it.
         */
        public NotificationActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NotificationActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Fragment launch first; else an Activity context launches for result with
            // lastOptions; any other context starts the activity without requestCode, so no result
            // is delivered.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
