/*
 * Subclass of RegSecondActivity that wires views and threading in the AndroidAnnotations manner.
 * onCreate installs its own OnViewChangedNotifier around super.onCreate, and later setContentView
 * calls notify it, so onViewChanged binds cardNoInput, finishButton and skipButton and calls init.
 * The UI-facing overrides post runnables to a main-looper Handler, and bindCard and login run
 * tasks on BackgroundExecutor. Those runnables and tasks call the superX methods, which reach the
 * RegSecondActivity code. The nested builder creates intents that start this activity.
 */
package com.bm.ui.longin;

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

import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegThirdActivity_ extends RegSecondActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so the posted methods run on the UI thread no matter which thread
     * calls them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call adds the listener to whichever notifier is installed, so
        // registerViewListener must run while viewNotifier is current; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, but the override still notifies
        // viewNotifier directly and so triggers onViewChanged.
        setContentView(R.layout.layout_act_reg_second);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies after the content is set, so onViewChanged, and with it
     * init, runs again on every content change.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static RegThirdActivity_.RegThirdActivityBuilder intent(Context context) {
        return new RegThirdActivity_.RegThirdActivityBuilder(context);
    }

    public static RegThirdActivity_.RegThirdActivityBuilder intent(Fragment fragment) {
        return new RegThirdActivity_.RegThirdActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardNoInput = (EditTextPlus) hasViews.findViewById(R.id.reg_second_cardno);
        finishButton = (Button) hasViews.findViewById(R.id.finish);
        skipButton = (Button) hasViews.findViewById(R.id.reg_second_skip);
        init();
    }

    /**
     * Posting returns at once; the superclass method runs later on the main thread, in the same
     * order as the calls were posted.
     */
    @Override
    public void onLoginFailed(String message) {
        handler.post(new RegThirdMessageRunnable(this, message));
    }

    @Override
    public void onCardBound() {
        handler.post(new RegThirdInitRunnable(this));
    }

    @Override
    public void goToMain() {
        handler.post(new RegThirdRefreshRunnable(this));
    }

    @Override
    public void showMessage(int level, int messageId) {
        handler.post(new RegThirdPairRunnable(this, level, messageId));
    }

    @Override
    public void showError(String message) {
        handler.post(new RegThirdTextRunnable(this, message));
    }

    @Override
    public void showLoginProgress() {
        handler.post(new RegThirdActionRunnable(this));
    }

    @Override
    public void showToast(String message) {
        handler.post(new RegThirdStringRunnable(this, message));
    }

    @Override
    public void showBindProgress() {
        handler.post(new RegThirdCleanupRunnable(this));
    }

    @Override
    public void showToastRes(int resId) {
        handler.post(new RegThirdCountRunnable(this, resId));
    }

    @Override
    public void hideBindProgress() {
        handler.post(new RegThirdRunnable(this));
    }

    /**
     * Runs off the main thread through BackgroundExecutor; the task receives pId together with the
     * fixed arguments shown.
     */
    @Override
    public void bindCard(String pId) {
        BackgroundExecutor.execute(new RegThirdBindTask(this, "", 0, "", pId));
    }

    @Override
    public void login() {
        BackgroundExecutor.execute(new RegThirdLoginTask(this, "", 0, ""));
    }

    // Let the posted tasks run the superclass implementations.
    void superOnLoginFailed(String message) {
        super.onLoginFailed(message);
    }

    void superOnCardBound() {
        super.onCardBound();
    }

    void superGoToMain() {
        super.goToMain();
    }

    void superShowMessage(int message, int title) {
        super.showMessage(message, title);
    }

    void superShowError(String message) {
        super.showError(message);
    }

    void superShowLoginProgress() {
        super.showLoginProgress();
    }

    void superShowToast(String message) {
        super.showToast(message);
    }

    void superShowBindProgress() {
        super.showBindProgress();
    }

    void superShowToastRes(int resId) {
        super.showToastRes(resId);
    }

    void superHideBindProgress() {
        super.hideBindProgress();
    }

    void superBindCard(String cardNo) {
        super.bindCard(cardNo);
    }

    void superLogin() {
        super.login();
    }

    /**
     * Builds the intent for RegThirdActivity_. When created from a Fragment it keeps that fragment
     * so the result returns to it.
     */
    public static class RegThirdActivityBuilder extends ActivityIntentBuilder<RegThirdActivityBuilder> {

        private android.support.v4.app.Fragment fragment;

        public RegThirdActivityBuilder(Context context) {
            super(context, RegThirdActivity_.class);
        }

        public RegThirdActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegThirdActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A stored fragment is used first so that its onActivityResult receives the result.
         * Otherwise an Activity context starts for a result with lastOptions, and any other
         * context can only call startActivity, which drops requestCode.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
