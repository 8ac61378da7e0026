/*
 * Extends BabyPlanNotificationActivity so that notificationList is bound once
 * layout_act_babyplan_attation is set. It also makes loadNotifications always run on the main
 * thread and saveNotifications on a background thread. onCreate makes this instance's notifier
 * current, registers the activity with it, runs the base onCreate, restores the previous notifier
 * and then sets the layout. The layout change fires the notifier, and onViewChanged looks up the
 * list and calls initViews. The nested builder starts this subclass from a Context or a support
 * Fragment.
 */
package com.zenvemex.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.data.entity.BabyPlanNotification;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyPlanNotificationActivity_
    extends BabyPlanNotificationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so loadNotifications work posted here always runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Returns the notifier that was current so it can be restored after the base onCreate;
        // init_ relies on this instance's notifier being current when it registers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so notificationList is unassigned during the base onCreate;
        // this call fires onViewChanged.
        setContentView(R.layout.layout_act_babyplan_attation);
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

    public static BabyPlanNotificationActivity_.BabyPlanNotificationActivityIntentBuilder_ intent(Context context) {
        return new BabyPlanNotificationActivity_.BabyPlanNotificationActivityIntentBuilder_(context);
    }

    public static BabyPlanNotificationActivity_.BabyPlanNotificationActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new BabyPlanNotificationActivity_.BabyPlanNotificationActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every content change, so if another layout is set the list is looked up again
        // and initViews runs again.
        notificationList = ((ListView) hasViews.findViewById(R.id.babyplay_loveattion_list));
        initViews();
    }

    @Override
    public void loadNotifications() {
        // The load is queued instead of run inline, so the method returns at once even on the main
        // thread and the base loadNotifications runs on a later pass.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                BabyPlanNotificationActivity_.super.loadNotifications();
            }

        });
    }

    @Override
    public void saveNotifications(final List<BabyPlanNotification> notifications) {
        // Returns before the save has run; the notifications list is passed by reference, so the
        // caller should leave it unchanged until the save finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                BabyPlanNotificationActivity_.super.saveNotifications(notifications);
            }

        });
    }

    public static class BabyPlanNotificationActivityIntentBuilder_
        extends ActivityIntentBuilder<BabyPlanNotificationActivity_.BabyPlanNotificationActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public BabyPlanNotificationActivityIntentBuilder_(Context context) {
            super(context, BabyPlanNotificationActivity_.class);
        }

        /**
         * The fragment's activity is the context, and the fragment is kept so startForResult
         * launches through it.
         */
        public BabyPlanNotificationActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BabyPlanNotificationActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment the result goes to that fragment; with an Activity context
            // ActivityCompat uses requestCode and lastOptions; otherwise the activity is started
            // plainly and no result returns.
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
