/*
 * AndroidAnnotations subclass of VipTipAcitivity that binds the four option views and runs
 * initViews. onCreate makes its notifier current during super.onCreate, and registerViewListener
 * also sets app to the application instance. setContentView then fires onViewChanged. The UI
 * overrides post runnables to a main-looper Handler. refreshVipStatus, payAfterResult and
 * purchaseVip queue tasks on BackgroundExecutor. In both cases the calling thread returns before
 * the base method runs.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of VipTipAcitivity that moves UI calls onto the main thread and long calls onto
 * BackgroundExecutor. Each override reaches the base method through the static callSuper helpers.
 */
public final class VipTipAcitivity_
    extends VipTipAcitivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * The Handler is bound to the main looper, so posted runnables run on the UI thread whichever
     * thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Entry points for the posted runnables and background tasks to reach the base implementations
    static void callSuperPay(VipTipAcitivity_ activity) {
        activity.superPay();
    }

    static void callSuperShowMessage(VipTipAcitivity_ activity, int resId) {
        activity.superShowMessage(resId);
    }

    static void callSuperSetViewVisibility(VipTipAcitivity_ activity, View view, int visibility) {
        activity.superSetViewVisibility(view, visibility);
    }

    static void callSuperShowToast(VipTipAcitivity_ activity, String msg) {
        activity.superShowToast(msg);
    }

    static void callSuperShowFailure(VipTipAcitivity_ activity) {
        activity.superShowFailure();
    }

    static void callSuperShowSuccess(VipTipAcitivity_ activity) {
        activity.superShowSuccess();
    }

    static void callSuperRefreshVipStatus(VipTipAcitivity_ activity) {
        activity.superRefreshVipStatus();
    }

    static void callSuperPayAfterResult(VipTipAcitivity_ activity) {
        activity.superPayAfterResult();
    }

    static void callSuperPurchaseVip(VipTipAcitivity_ activity) {
        activity.superPurchaseVip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and therefore initViews.
        setContentView(R.layout.layout_act_viptip);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before super.onCreate runs, so the base onCreate and initViews can
        // already use it.
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so a new layout rebinds the views and runs initViews again.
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

    public static VipTipAcitivity_.VipTipIntentBuilder intentBuilder(Context context) {
        return new VipTipAcitivity_.VipTipIntentBuilder(context);
    }

    public static VipTipAcitivity_.VipTipIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new VipTipAcitivity_.VipTipIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These are found by id and may be null if the layout lacks them.
        fastwayView = hasViews.findViewById(R.id.vFastway);
        consultView = hasViews.findViewById(R.id.vConsult);
        upgradeButton = ((Button) hasViews.findViewById(R.id.go_upgrade));
        serviceView = hasViews.findViewById(R.id.vService);
        // initViews runs last, after the four fields are assigned.
        initViews();
    }

    @Override
    public void pay() {
        // Posting defers the work to a later main-loop turn even when called on the UI thread, so
        // code after the call runs first.
        handler.post(new VipTipReloadRunnable(this));
    }

    @Override
    public void showFailure() {
        handler.post(new VipTipRefreshRunnable(this));
    }

    @Override
    public void showMessageOnUi(final int resId) {
        // resId is captured in the runnable, so the value at call time is the one used.
        handler.post(new VipTipPositionRunnable(this, resId));
    }

    @Override
    public void setViewVisibility(final View view, final int visibility) {
        // The view and visibility are captured now and applied on the UI thread later.
        handler.post(new VipTipViewRunnable(this, view, visibility));
    }

    @Override
    public void showSuccess() {
        handler.post(new VipTipUpdateRunnable(this));
    }

    @Override
    public void showToast(final String msg) {
        // The message string is captured at call time and shown on the UI thread.
        handler.post(new VipTipMessageRunnable(this, msg));
    }

    @Override
    public void refreshVipStatus() {
        // Runs on a BackgroundExecutor thread with no delay, so this method returns before the
        // status refresh finishes.
        BackgroundExecutor.execute(new VipTipLoadTask(this, "", 0, ""));
    }

    @Override
    public void payAfterResult() {
        // Also executed in the background, so any UI updates it makes must go through the posting
        // overrides above.
        BackgroundExecutor.execute(new VipTipRefreshTask(this, "", 0, ""));
    }

    @Override
    public void purchaseVip() {
        // The purchase runs in the background; the caller is not blocked by it.
        BackgroundExecutor.execute(new VipTipPayTask(this, "", 0, ""));
    }

    public static class VipTipIntentBuilder
        extends ActivityIntentBuilder<VipTipAcitivity_.VipTipIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public VipTipIntentBuilder(Context context) {
            super(context, VipTipAcitivity_.class);
        }

        public VipTipIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, so that getActivity() gives the context.
            super(fragment.getActivity(), VipTipAcitivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context uses ActivityCompat with
            // lastOptions. Other contexts start the activity without a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * Calling super here bypasses the override above, so the posted or queued work runs the base
     * body instead of re-posting itself.
     */
    private void superPay() {
        super.pay();
    }

    private void superShowMessage(int resId) {
        super.showMessageOnUi(resId);
    }

    private void superSetViewVisibility(View view, int visibility) {
        super.setViewVisibility(view, visibility);
    }

    private void superShowToast(String msg) {
        super.showToast(msg);
    }

    private void superShowFailure() {
        super.showFailure();
    }

    private void superShowSuccess() {
        super.showSuccess();
    }

    private void superRefreshVipStatus() {
        super.refreshVipStatus();
    }

    private void superPayAfterResult() {
        super.payAfterResult();
    }

    private void superPurchaseVip() {
        super.purchaseVip();
    }

}
