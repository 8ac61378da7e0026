/*
 * Moves FreeDiagnosisActivity's work across threads. initViews is handed to BackgroundExecutor as
 * a FreeDiagnosisLoadTask, while the list, error, progress, stop-refresh and loading calls are
 * each queued on the main looper in a runnable holding this activity and the argument. None of
 * these overrides runs the base code itself. The static callSuper methods expose the private
 * super-calling methods to those helper classes.
 */
package com.bm.ui.communication;

import android.os.Handler;
import android.os.Looper;

import com.bm.callback2.DoctorProfile;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated subclass of FreeDiagnosisActivity. initViews runs on a background thread and the
 * display calls are posted to the main thread.
 */
public final class FreeDiagnosisActivity_ extends FreeDiagnosisActivity {

    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread in the order
     * it was posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperInitViews(FreeDiagnosisActivity_ activity) {
        activity.superInitViews();
    }

    static void callSuperShowDiagnosisList(FreeDiagnosisActivity_ activity, List data) {
        activity.superShowDiagnosisList(data);
    }

    static void callSuperShowErrorMessage(FreeDiagnosisActivity_ activity, String text) {
        activity.superShowErrorMessage(text);
    }

    static void callSuperUpdateProgress(FreeDiagnosisActivity_ activity, int text) {
        activity.superUpdateProgress(text);
    }

    static void callSuperStopRefresh(FreeDiagnosisActivity_ activity) {
        activity.superStopRefresh();
    }

    static void callSuperShowLoading(FreeDiagnosisActivity_ activity) {
        activity.superShowLoading();
    }

    @Override
    public void initViews() {
        // Returns at once, without running the base initViews on the calling thread.
        BackgroundExecutor.execute(new FreeDiagnosisLoadTask(this, "", 0, ""));
    }

    @Override
    public void showDiagnosisList(List<? extends DoctorProfile> data) {
        handler_.post(new FreeDiagnosisListRunnable(this, data));
    }

    @Override
    public void showErrorMessage(String text) {
        handler_.post(new FreeDiagnosisStringRunnable(this, text));
    }

    @Override
    public void updateProgress(int text) {
        // The int is passed through unchanged to FreeDiagnosisIntRunnable.
        handler_.post(new FreeDiagnosisIntRunnable(this, text));
    }

    @Override
    public void stopRefresh() {
        handler_.post(new FreeDiagnosisCompleteRunnable(this));
    }

    @Override
    public void showLoading() {
        handler_.post(new FreeDiagnosisRefreshRunnable(this));
    }

    private void superInitViews() {
        super.initViews();
    }

    private void superShowDiagnosisList(List data) {
        super.showDiagnosisList(data);
    }

    private void superShowErrorMessage(String text) {
        super.showErrorMessage(text);
    }

    private void superUpdateProgress(int text) {
        super.updateProgress(text);
    }

    private void superStopRefresh() {
        super.stopRefresh();
    }

    private void superShowLoading() {
        super.showLoading();
    }
}
