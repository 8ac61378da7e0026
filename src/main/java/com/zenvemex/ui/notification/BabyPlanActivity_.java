/*
 * Extends BabyPlanActivity so that its view fields are bound once the layout is set and its app
 * field is set before the base onCreate runs. It also makes refreshList always run on the main
 * thread and saveRecords on a background thread. onCreate makes this instance's notifier the
 * current one, registers the activity with it, runs the base onCreate, restores the previous
 * notifier and then sets layout_act_babyplan. Each setContentView overload fires the notifier,
 * which calls onViewChanged to look up the views and then initViews. The nested builder makes the
 * Intent that starts this subclass from a Context or a support Fragment.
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
import android.widget.TextView;

import com.zenvemex.app.BMApplication_;
import com.bm.data.entity.BabyPlanRecord;
import com.zenvemex.ui.components.ExpandableItem;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyPlanActivity_
    extends BabyPlanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload fires it, so
     * onViewChanged runs once per content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread calls
     * refreshList.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after the
        // base onCreate; registration in init_ goes to whichever notifier is current, which is why
        // this swap comes first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set only after super.onCreate, so the view fields stay unassigned while the base
        // onCreate runs; this call fires onViewChanged.
        setContentView(R.layout.layout_act_babyplan);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate so the base class can already use app there.
        app = BMApplication_.getInstance();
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

    public static BabyPlanActivity_.BabyPlanActivityIntentBuilder_ intent(Context context) {
        return new BabyPlanActivity_.BabyPlanActivityIntentBuilder_(context);
    }

    public static BabyPlanActivity_.BabyPlanActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new BabyPlanActivity_.BabyPlanActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView, so if the content view is replaced these lookups and
        // initViews run again against the new layout.
        middleItem = ((ExpandableItem) hasViews.findViewById(R.id.item_middle));
        earlierItem = ((ExpandableItem) hasViews.findViewById(R.id.item_earlier));
        weekText = ((TextView) hasViews.findViewById(R.id.yun_week));
        laterItem = ((ExpandableItem) hasViews.findViewById(R.id.item_later));
        // This id is read from the com.belralio.mechatlibrary R class, not from the app's R.
        planList = ((ListView) hasViews.findViewById(com.belralio.mechatlibrary.R.id.list));
        initViews();
    }

    @Override
    public void refreshList() {
        // Posts instead of running inline, so even a call from the main thread returns at once and
        // the refresh runs on a later pass of the message queue.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                BabyPlanActivity_.super.refreshList();
            }

        });
    }

    @Override
    public void saveRecords(final List<BabyPlanRecord> list) {
        // The save runs after this method returns, and the same list object is handed to the task,
        // so the caller should leave it unchanged until the save is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                BabyPlanActivity_.super.saveRecords(list);
            }

        });
    }

    public static class BabyPlanActivityIntentBuilder_
        extends ActivityIntentBuilder<BabyPlanActivity_.BabyPlanActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public BabyPlanActivityIntentBuilder_(Context context) {
            super(context, BabyPlanActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so startForResult can
         * send the launch through it.
         */
        public BabyPlanActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BabyPlanActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment the result returns to the fragment; with an Activity context
            // ActivityCompat launches it with the builder's lastOptions; any other context just
            // starts the activity, ignoring requestCode, so no result comes back.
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
