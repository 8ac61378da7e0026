/*
 * Extends NotificationSetupActivity so that its five view fields are bound once
 * layout_act_babyplan_alarm is set, after which initViews runs. onCreate makes this instance's
 * notifier current, registers the activity with it, runs the base onCreate, restores the previous
 * notifier and only then sets the layout. The layout change fires onViewChanged through the
 * notifier. The nested builder builds an Intent for this subclass and starts it from a Context or
 * a support Fragment.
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

public final class NotificationSetupActivity_
    extends NotificationSetupActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Put in place before init_ so the registration there attaches to this instance's
        // notifier; the previous one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the base onCreate runs with all five view fields
        // unassigned.
        setContentView(R.layout.layout_act_babyplan_alarm);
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

    public static NotificationSetupActivity_.NotificationSetupActivityIntentBuilder_ intent(Context context) {
        return new NotificationSetupActivity_.NotificationSetupActivityIntentBuilder_(context);
    }

    public static NotificationSetupActivity_.NotificationSetupActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new NotificationSetupActivity_.NotificationSetupActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // circleTypeView and timeSetupView are stored as plain View without a cast; the text views
        // are cast to TextView.
        circleTypeView = hasViews.findViewById(R.id.circle_type);
        tipText = ((TextView) hasViews.findViewById(R.id.tishi));
        dateText = ((TextView) hasViews.findViewById(R.id.my_date));
        timeSetupView = hasViews.findViewById(R.id.time_setup_container);
        timeText = ((TextView) hasViews.findViewById(R.id.time_text));
        initViews();
    }

    public static class NotificationSetupActivityIntentBuilder_
        extends ActivityIntentBuilder<NotificationSetupActivity_.NotificationSetupActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public NotificationSetupActivityIntentBuilder_(Context context) {
            super(context, NotificationSetupActivity_.class);
        }

        public NotificationSetupActivityIntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context; keeping the fragment lets
            // startForResult launch through it.
            super(fragment.getActivity(), NotificationSetupActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context launches with requestCode
            // and lastOptions; any other context simply starts the activity, so requestCode has no
            // effect.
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
