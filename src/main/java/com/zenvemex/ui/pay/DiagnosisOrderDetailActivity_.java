/*
 * Keeps the order detail logic of the base class but changes which thread each step runs on. Each
 * override here only schedules work, and the real body stays the base method. initViews is still
 * called from onViewChanged once the layout set in onCreate has been bound.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of DiagnosisOrderDetailActivity that binds its views, moves UI calls onto the main
 * thread and the cancel request onto BackgroundExecutor. The posted runnables reach the base
 * methods through the static callSuper helpers.
 */
public final class DiagnosisOrderDetailActivity_
    extends DiagnosisOrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from the cancelOrder worker thread run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These static methods take the activity explicitly and only forward their arguments to the
     * private bridges at the bottom of the class.
     */
    static void callSuperOnCancelResult(DiagnosisOrderDetailActivity_ activity, int code) {
        activity.superOnCancelResult(code);
    }

    static void callSuperShowStatusIcon(DiagnosisOrderDetailActivity_ activity, int res, String text) {
        activity.superShowStatusIcon(res, text);
    }

    static void callSuperShowToast(DiagnosisOrderDetailActivity_ activity, String message) {
        activity.superShowToast(message);
    }

    static void callSuperSetCancelVisibility(DiagnosisOrderDetailActivity_ activity, int visibility) {
        activity.superSetCancelVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_diagnosisorderdetail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderNumView = ((TextView) hasViews.findViewById(R.id.order_num));
        createTimeView = ((TextView) hasViews.findViewById(R.id.order_createtime));
        doctorView = ((TextView) hasViews.findViewById(R.id.order_doctor));
        hospitalView = ((TextView) hasViews.findViewById(R.id.order_hospital));
        timeView = ((TextView) hasViews.findViewById(R.id.order_time));
        priceView = ((TextView) hasViews.findViewById(R.id.order_price));
        telView = ((TextView) hasViews.findViewById(R.id.order_tel));
        statusView = ((TextView) hasViews.findViewById(R.id.tvInfo));
        cancelButton = ((Button) hasViews.findViewById(R.id.btnCancel));
        initViews();
    }

    @Override
    public void cancelOrder() {
        // The task is queued with zero delay. Any Throwable from the base method is handed to the
        // default uncaught exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DiagnosisOrderDetailActivity_.super.cancelOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onCancelResult(int code) {
        // The call is always posted, even from the main thread, so it runs after the current
        // message. As a result, the showStatusIcon and setCancelVisibility calls that initViews
        // makes through bindStatus take effect only after initViews returns.
        handler.post(new DiagnosisOrderRefreshRunnable(this, code));
    }

    @Override
    public void showStatusIcon(int res, String text) {
        handler.post(new DiagnosisOrderPositionRunnable(this, res, text));
    }

    @Override
    public void showToast(String message) {
        handler.post(new DiagnosisOrderTextRunnable(this, message));
    }

    @Override
    public void setCancelVisibility(int visibility) {
        handler.post(new DiagnosisOrderUpdateRunnable(this, visibility));
    }

    /**
     * Using super skips the posting overrides above; calling onCancelResult here without super
     * would post again and never reach the base body.
     */
    private void superOnCancelResult(int code) {
        super.onCancelResult(code);
    }

    private void superShowStatusIcon(int res, String text) {
        super.showStatusIcon(res, text);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superSetCancelVisibility(int visibility) {
        super.setCancelVisibility(visibility);
    }

}
