/*
 * Extends HospitalListActivity to bind its progress bar and area list and to move five of its
 * methods onto other threads. onCreate makes this activity's notifier current around
 * super.onCreate, registers the activity, then sets layout_act_hospitallist, whose notification
 * calls onViewChanged to bind bar and h_area_list before init. setViewVisibility, showToast,
 * showHospitals and showToastRes are queued on the main thread, while loadHospitals runs on a
 * background executor. Every override returns at once; the superclass bodies run later via the
 * static callSuper helpers and the private super forwarders.
 */
package com.bm.ui.communication;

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
import android.widget.ProgressBar;

import com.bm.data.entity.HospitalEntity;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalListActivity_ extends HospitalListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so the four posted UI methods run on the UI thread in posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperLoadHospitals(HospitalListActivity_ activity) {
        // Package-visible static entry points let other classes holding the activity reach the
        // private forwarders, which call super and so skip the queuing overrides.
        activity.superLoadHospitals();
    }

    static void callSuperShowToastRes(HospitalListActivity_ activity, int messageRes) {
        activity.superShowToastRes(messageRes);
    }

    static void callSuperSetViewVisibility(HospitalListActivity_ activity, View view, int visibility) {
        activity.superSetViewVisibility(view, visibility);
    }

    static void callSuperShowHospitals(HospitalListActivity_ activity, ListView listView, List hospitals) {
        activity.superShowHospitals(listView, hospitals);
    }

    static void callSuperShowToast(HospitalListActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, keeping this activity's
        // registrations on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged through the override below.
        setContentView(R.layout.layout_act_hospitallist);
    }

    private void prepare(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups in onViewChanged succeed; another setContentView
        // call rebinds and reruns init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HospitalListActivity_.HospitalListIntentBuilder intent(Context context) {
        return new HospitalListActivity_.HospitalListIntentBuilder(context);
    }

    public static HospitalListActivity_.HospitalListIntentBuilder intent(Fragment supportFragment) {
        return new HospitalListActivity_.HospitalListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init; a missing id leaves the field null.
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.bar));
        areaList = ((ListView) hasViews.findViewById(R.id.h_area_list));
        init();
    }

    @Override
    public void setViewVisibility(final View view, final int visibility) {
        // Deferred to the UI thread, so e.g. a loader thread calling
        // setViewVisibility(progressBar, View.GONE) hides the bar only when the main looper runs
        // the task.
        handler_.post(new HospitalVisibilityRunnable(this, view, visibility));
    }

    @Override
    public void showToast(final String message) {
        handler_.post(new HospitalToastRunnable(this, message));
    }

    @Override
    public void showHospitals(final ListView listView, final List<HospitalEntity> hospitals) {
        // Both references are passed to the task; the superclass showHospitals fills the list on
        // the UI thread later.
        handler_.post(new HospitalListRunnable(this, listView, hospitals));
    }

    @Override
    public void showToastRes(final int messageRes) {
        // Like showToast, returns before any message is shown.
        handler_.post(new HospitalPageRunnable(this, messageRes));
    }

    @Override
    public void loadHospitals() {
        // Returns at once; the superclass loadHospitals body runs off the UI thread.
        BackgroundExecutor.execute(new HospitalLoadTask(this, "", 0, ""));
    }

    public static class HospitalListIntentBuilder
            extends ActivityIntentBuilder<HospitalListActivity_.HospitalListIntentBuilder> {

        private Fragment fragment_;

        public HospitalListIntentBuilder(Context context) {
            super(context, HospitalListActivity_.class);
        }

        public HospitalListIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached.
            super(fragment.getActivity(), HospitalListActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result; an Activity context uses ActivityCompat with
            // lastOptions; a plain context can only start the activity, dropping requestCode.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * Calling super directly avoids the override, which would hand the work to the executor again.
     */
    private void superLoadHospitals() {
        super.loadHospitals();
    }

    private void superShowToastRes(int messageRes) {
        super.showToastRes(messageRes);
    }

    private void superSetViewVisibility(View view, int visibility) {
        super.setViewVisibility(view, visibility);
    }

    private void superShowHospitals(ListView listView, List hospitals) {
        super.showHospitals(listView, hospitals);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

}
