/*
 * loadDoctors, addDoctorFriend and refreshFriendList are queued on BackgroundExecutor, and five UI
 * methods are posted to a main-looper handler. Each task or runnable goes back through a static
 * superX helper to a private callSuperX method that invokes the superclass body; calling the
 * public override instead would only queue or post again. The helper names run the other way from
 * AddMamiActivity_, where the static ones are callSuperX.
 */
package com.bm.ui.communication;

import android.os.Handler;
import android.os.Looper;

import com.bm.data.entity.Doctor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated subclass of DepartDoctorListActivity. Loading and friend requests run on a background
 * executor; list and message updates are posted to the main thread.
 */
public final class DepartDoctorListActivity_ extends DepartDoctorListActivity {

    /**
     * Tied to the main looper, so the five UI methods can be called from the background tasks and
     * still run on the main thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void superLoadDoctors(DepartDoctorListActivity_ activity, boolean loadMore) {
        activity.callSuperLoadDoctors(loadMore);
    }

    static void superAddDoctorFriend(DepartDoctorListActivity_ activity, Doctor doctor) {
        activity.callSuperAddDoctorFriend(doctor);
    }

    static void superRefreshFriendList(DepartDoctorListActivity_ activity) {
        activity.callSuperRefreshFriendList();
    }

    static void superInitViews(DepartDoctorListActivity_ activity) {
        activity.callSuperInitViews();
    }

    static void superOnLoadStart(DepartDoctorListActivity_ activity) {
        activity.callSuperOnLoadStart();
    }

    static void superShowDoctors(DepartDoctorListActivity_ activity, List<Doctor> data, boolean loadMore) {
        activity.callSuperShowDoctors(data, loadMore);
    }

    static void superShowMessageOnUi(DepartDoctorListActivity_ activity, String message) {
        activity.callSuperShowMessageOnUi(message);
    }

    static void superShowMessageResOnUi(DepartDoctorListActivity_ activity, int resId) {
        activity.callSuperShowMessageResOnUi(resId);
    }

    @Override
    public void loadDoctors(boolean loadMore) {
        // Each call queues its own task; overlapping loads are neither merged nor cancelled here.
        BackgroundExecutor.execute(new DepartDoctorListTask(this, "", 0, "", loadMore));
    }

    @Override
    public void addDoctorFriend(Doctor doc) {
        // The doctor travels with the task and reaches the superclass on the background thread.
        BackgroundExecutor.execute(new DepartDoctorFriendTask(this, "", 0, "", doc));
    }

    @Override
    public void refreshFriendList() {
        // Like the other two, returns before the superclass work starts.
        BackgroundExecutor.execute(new DepartDoctorLoadTask(this, "", 0, ""));
    }

    @Override
    public void initViews() {
        // Posted even from the main thread, so the superclass initViews runs on a later loop pass.
        handler_.post(new DepartDoctorRefreshRunnable(this));
    }

    @Override
    public void onLoadStart() {
        handler_.post(new DepartDoctorLoadRunnable(this));
    }

    @Override
    public void showDoctors(List<Doctor> data, boolean loadMore) {
        // The list and loadMore flag reach the superclass unchanged once the runnable runs.
        handler_.post(new DepartDoctorResultRunnable(this, data, loadMore));
    }

    @Override
    public void showMessageOnUi(String message) {
        // Text messages and string resources both go through the handler, so either can be shown
        // from a background task.
        handler_.post(new DepartDoctorMessageRunnable(this, message));
    }

    @Override
    public void showMessageResOnUi(int resId) {
        handler_.post(new DepartDoctorPageRunnable(this, resId));
    }

    private void callSuperLoadDoctors(boolean loadMore) {
        // Only reached through the static helper; calling loadDoctors here would queue another
        // task.
        super.loadDoctors(loadMore);
    }

    private void callSuperAddDoctorFriend(Doctor doctor) {
        super.addDoctorFriend(doctor);
    }

    private void callSuperRefreshFriendList() {
        super.refreshFriendList();
    }

    private void callSuperInitViews() {
        super.initViews();
    }

    private void callSuperOnLoadStart() {
        super.onLoadStart();
    }

    private void callSuperShowDoctors(List<Doctor> data, boolean loadMore) {
        super.showDoctors(data, loadMore);
    }

    private void callSuperShowMessageOnUi(String message) {
        super.showMessageOnUi(message);
    }

    private void callSuperShowMessageResOnUi(int resId) {
        super.showMessageResOnUi(resId);
    }
}
