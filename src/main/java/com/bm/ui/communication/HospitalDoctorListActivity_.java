/*
 * Extends HospitalDoctorListActivity so six of its UI methods (showToastRes, updateEmptyState,
 * showDoctors, initViews, showToast, completeRefresh) are queued on the main thread and three data
 * methods (syncContacts, addFriend, loadDoctors) run on a background executor. Each override hands
 * a task the activity and its arguments and returns at once; the task reaches the superclass body
 * through a package-level callSuper helper and a private super forwarder. Unlike the other
 * activities here, onCreate sets no layout and registers no view listener, though the notifier is
 * still swapped in around super.onCreate and fired by every setContentView overload.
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

import com.bm.data.entity.Doctor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalDoctorListActivity_ extends HospitalDoctorListActivity implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * All UI updates go through this main-looper handler, so they run on the UI thread in the
     * order they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperUpdateEmptyState(HospitalDoctorListActivity_ activity) {
        // Static and package-visible so other classes holding the activity can reach the private
        // forwarders; each forwarder calls super, skipping the override that would queue the call
        // again.
        activity.superUpdateEmptyState();
    }

    static void callSuperShowToastRes(HospitalDoctorListActivity_ activity, int messageRes) {
        activity.superShowToastRes(messageRes);
    }

    static void callSuperLoadDoctors(HospitalDoctorListActivity_ activity, int type, int page) {
        activity.superLoadDoctors(type, page);
    }

    static void callSuperAddFriend(HospitalDoctorListActivity_ activity, Doctor entity) {
        activity.superAddFriend(entity);
    }

    static void callSuperShowToast(HospitalDoctorListActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    static void callSuperShowDoctors(HospitalDoctorListActivity_ activity, List doctors) {
        activity.superShowDoctors(doctors);
    }

    static void callSuperInitViews(HospitalDoctorListActivity_ activity) {
        activity.superInitViews();
    }

    static void callSuperCompleteRefresh(HospitalDoctorListActivity_ activity) {
        activity.superCompleteRefresh();
    }

    static void callSuperSyncContacts(HospitalDoctorListActivity_ activity) {
        activity.superSyncContacts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Registers nothing, so setContentView notifications reach no listener of this class.
     */
    private void prepare(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the superclass has inflated the layout.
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

    public static HospitalDoctorListActivity_.HospitalDoctorListIntentBuilder intent(Context context) {
        return new HospitalDoctorListActivity_.HospitalDoctorListIntentBuilder(context);
    }

    public static HospitalDoctorListActivity_.HospitalDoctorListIntentBuilder intent(Fragment supportFragment) {
        return new HospitalDoctorListActivity_.HospitalDoctorListIntentBuilder(supportFragment);
    }

    @Override
    public void showToastRes(final int messageRes) {
        // Returns before the toast shows; e.g. showDoctors then completeRefresh posted from a
        // worker thread take effect in that order.
        handler_.post(new DoctorPageRunnable(this, messageRes));
    }

    @Override
    public void updateEmptyState() {
        // The empty-state update is deferred to the main looper, not applied during this call.
        handler_.post(new DoctorEmptyRunnable(this));
    }

    @Override
    public void showDoctors(final List<Doctor> doctors) {
        // Only the list reference is handed to the task; the superclass showDoctors receives it
        // later on the UI thread.
        handler_.post(new DoctorListRunnable(this, doctors));
    }

    @Override
    public void initViews() {
        // initViews too is deferred: the superclass body runs only when the main looper reaches
        // the task, not during this call.
        handler_.post(new DoctorFailRunnable(this));
    }

    @Override
    public void showToast(final String message) {
        handler_.post(new DoctorToastRunnable(this, message));
    }

    @Override
    public void completeRefresh() {
        handler_.post(new DoctorRefreshRunnable(this));
    }

    @Override
    public void syncContacts() {
        // Returns at once; the superclass syncContacts body runs on an executor thread, off the UI
        // thread.
        BackgroundExecutor.execute(new DoctorLoadTask(this, "", 0, ""));
    }

    @Override
    public void addFriend(final Doctor entity) {
        // The entity reference is passed along to the task, which runs the superclass addFriend
        // off the UI thread.
        BackgroundExecutor.execute(new DoctorAddTask(this, "", 0, "", entity));
    }

    @Override
    public void loadDoctors(final int type, final int page) {
        // type and page are ints passed by value, so e.g. loadDoctors(1, 2) hands 1 and 2 to the
        // task even if the caller's variables change afterwards.
        BackgroundExecutor.execute(new DoctorPageTask(this, "", 0, "", type, page));
    }

    public static class HospitalDoctorListIntentBuilder
            extends ActivityIntentBuilder<HospitalDoctorListActivity_.HospitalDoctorListIntentBuilder> {

        private Fragment fragment_;

        public HospitalDoctorListIntentBuilder(Context context) {
            super(context, HospitalDoctorListActivity_.class);
        }

        public HospitalDoctorListIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must already be attached.
            super(fragment.getActivity(), HospitalDoctorListActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context uses ActivityCompat with
            // lastOptions; any other context only starts the activity, so requestCode is ignored.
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
     * Each forwarder calls super directly; calling the overridden method on this would post or
     * execute the work again instead of doing it.
     */
    private void superUpdateEmptyState() {
        super.updateEmptyState();
    }

    private void superShowToastRes(int messageRes) {
        super.showToastRes(messageRes);
    }

    private void superLoadDoctors(int type, int page) {
        super.loadDoctors(type, page);
    }

    private void superAddFriend(Doctor entity) {
        super.addFriend(entity);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superShowDoctors(List doctors) {
        super.showDoctors(doctors);
    }

    private void superInitViews() {
        super.initViews();
    }

    private void superCompleteRefresh() {
        super.completeRefresh();
    }

    private void superSyncContacts() {
        super.syncContacts();
    }

}
