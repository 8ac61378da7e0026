/*
 * Subclass of RetrieveActivity that wires views and threading in the AndroidAnnotations manner.
 * During super.onCreate it installs its own notifier and registers itself; the later
 * setContentView then triggers onViewChanged, which binds the phone, code and password inputs, the
 * send, voice and commit buttons and the countdown text, and calls initialize. Message, countdown
 * and button-state calls are posted to a main-looper Handler. sendVerifyCode and submitRetrieve
 * run on BackgroundExecutor, and the posted work calls back through the superX methods into
 * RetrieveActivity.
 */
package com.bm.ui.longin;

import android.annotation.TargetApi;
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
import android.widget.TextView;

import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
@TargetApi(16)
public final class RetrieveActivity_ extends RetrieveActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted update touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must register while viewNotifier is installed, because the static register
        // call attaches it to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, since the
        // override notifies viewNotifier directly.
        setContentView(R.layout.layout_act_retrieve);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies viewNotifier afterwards, so each content change binds
     * the views again and repeats initialize.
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

    public static RetrieveActivity_.RetrieveActivityBuilder intent(Context context) {
        return new RetrieveActivity_.RetrieveActivityBuilder(context);
    }

    public static RetrieveActivity_.RetrieveActivityBuilder intent(Fragment fragment) {
        return new RetrieveActivity_.RetrieveActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        passwordInput = (EditTextPlus) hasViews.findViewById(R.id.retrieve_password);
        phoneInput = (EditTextPlus) hasViews.findViewById(R.id.retrieve_phone);
        codeInput = (EditTextPlus) hasViews.findViewById(R.id.retrieve_code);
        commitButton = (Button) hasViews.findViewById(R.id.btnCommit);
        countdownText = (TextView) hasViews.findViewById(R.id.tv_tick_hiden);
        voiceButton = (Button) hasViews.findViewById(R.id.btnSendCodeVoice);
        sendButton = (Button) hasViews.findViewById(R.id.btnSendCodeSms);
        initialize();
    }

    /**
     * Callable from any thread; the message is shown later on the main thread, in posting order.
     */
    @Override
    public void showMessageOnUi(String message) {
        handler.post(new MessageRunnable(this, message));
    }

    @Override
    public void showMessageResOnUi(int resId) {
        handler.post(new MessageIdRunnable(this, resId));
    }

    @Override
    public void resetSendState() {
        handler.post(new ReleaseRunnable(this));
    }

    @Override
    public void startCountdown() {
        handler.post(new RefreshRunnable(this));
    }

    @Override
    public void onCodeSendEnd() {
        handler.post(new ResetRunnable(this));
    }

    /**
     * The value is captured in the runnable, so each posted update shows the value from the time
     * of its call, even when calls arrive faster than the main thread runs them.
     */
    @Override
    public void showCountdown(long remainingMillis) {
        handler.post(new CountdownRunnable(this, remainingMillis));
    }

    @Override
    public void enableButtons() {
        handler.post(new EnableRunnable(this));
    }

    @Override
    public void disableButtons() {
        handler.post(new DisableRunnable(this));
    }

    /**
     * Runs off the main thread through BackgroundExecutor, handing codeType to the task unchanged.
     */
    @Override
    public void sendVerifyCode(RetrieveActivity.CodeType codeType) {
        BackgroundExecutor.execute(new SendCodeTask(this, "", 0, "", codeType));
    }

    @Override
    public void submitRetrieve() {
        // Runs the submission as a background task, so the calling thread is not blocked.
        BackgroundExecutor.execute(new ResetTask(this, "", 0, ""));
    }

    // Let the posted tasks run the superclass implementations.
    void superShowMessageOnUi(String message) {
        super.showMessageOnUi(message);
    }

    void superShowMessageResOnUi(int resId) {
        super.showMessageResOnUi(resId);
    }

    void superResetSendState() {
        super.resetSendState();
    }

    void superStartCountdown() {
        super.startCountdown();
    }

    void superOnCodeSendEnd() {
        super.onCodeSendEnd();
    }

    void superShowCountdown(long remainingMillis) {
        super.showCountdown(remainingMillis);
    }

    void superEnableButtons() {
        super.enableButtons();
    }

    void superDisableButtons() {
        super.disableButtons();
    }

    void superSendVerifyCode(RetrieveActivity.CodeType codeType) {
        super.sendVerifyCode(codeType);
    }

    void superSubmitRetrieve() {
        super.submitRetrieve();
    }

    /**
     * Builds the intent for RetrieveActivity_. A Fragment-based builder keeps the fragment so that
     * the result is delivered to it.
     */
    public static class RetrieveActivityBuilder extends ActivityIntentBuilder<RetrieveActivityBuilder> {

        private android.support.v4.app.Fragment fragment;

        public RetrieveActivityBuilder(Context context) {
            super(context, RetrieveActivity_.class);
        }

        public RetrieveActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RetrieveActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Prefers the fragment, then an Activity context with lastOptions. A plain Context cannot
         * receive a result, so it falls back to startActivity and requestCode is ignored.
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
