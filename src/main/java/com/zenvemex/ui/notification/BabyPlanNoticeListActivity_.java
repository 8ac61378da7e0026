/*
 * Extends BabyPlanNoticeListActivity so that its planList field is bound to the list in
 * layout_act_babyplan_list before initViews runs. onCreate makes this instance's notifier current,
 * registers the activity with it, runs the base onCreate, puts the previous notifier back and then
 * sets the layout. Setting the layout fires the notifier, which calls onViewChanged. The nested
 * builder builds and starts an Intent for this subclass from a Context or a support Fragment.
 */
package com.zenvemex.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyPlanNoticeListActivity_
    extends BabyPlanNoticeListActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registration attaches the activity to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so planList is still unassigned while the base onCreate
        // runs.
        setContentView(R.layout.layout_act_babyplan_list);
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

    public static BabyPlanNoticeListActivity_.BabyPlanNoticeListActivityIntentBuilder_ intent(Context context) {
        return new BabyPlanNoticeListActivity_.BabyPlanNoticeListActivityIntentBuilder_(context);
    }

    public static BabyPlanNoticeListActivity_.BabyPlanNoticeListActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new BabyPlanNoticeListActivity_.BabyPlanNoticeListActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up again each time a content view is set, with initViews called after the field
        // is assigned.
        planList = ((ListView) hasViews.findViewById(R.id.babyplay_itemone_list));
        initViews();
    }

    public static class BabyPlanNoticeListActivityIntentBuilder_
        extends ActivityIntentBuilder<BabyPlanNoticeListActivity_.BabyPlanNoticeListActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public BabyPlanNoticeListActivityIntentBuilder_(Context context) {
            super(context, BabyPlanNoticeListActivity_.class);
        }

        /**
         * Stores the fragment so startForResult can launch through it; the fragment's activity
         * serves as the context.
         */
        public BabyPlanNoticeListActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BabyPlanNoticeListActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment gets the result; an Activity context launches with requestCode and
            // lastOptions; any other context just starts the activity and requestCode is dropped.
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
