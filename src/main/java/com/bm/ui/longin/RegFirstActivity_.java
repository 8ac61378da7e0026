/*
 * Subclass of RegFirstActivity that binds the registration form's views and moves each overridden
 * callback onto the proper thread. onCreate swaps in this instance's OnViewChangedNotifier around
 * init_ and super.onCreate, and setting the content view fires onViewChanged, which fills the form
 * fields before initViews. Countdown, toast, message and button-state callbacks post runnables to
 * a main-looper Handler, while submitRegister and doRegisterWithOption go to BackgroundExecutor.
 * Those tasks call back through the package-private super* methods to reach the RegFirstActivity
 * code. IntentBuilder launches this screen from a Context or a Fragment.
 */
package com.bm.ui.longin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Tells lint that the class uses API 16 features; it does not gate anything at run time.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class RegFirstActivity_ extends RegFirstActivity implements
        HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_, and the setContentView overrides use it to trigger
     * view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A main-looper handler, so each posted task runs on the UI thread whatever thread made the
     * call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replacing the global notifier before init_ makes registerOnViewChangedListener attach
        // this activity to its own notifier. The old notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.layout_act_reg_first);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the base call, so the views are bound whichever way the
     * content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder createIntent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder createIntent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before initViews so it sees the inflated widgets; findViewById
        // returns null for an id that is not in the layout.
        protocolButton = (Button) hasViews.findViewById(R.id.btnViewProtocol);
        commitButton = (Button) hasViews.findViewById(R.id.btnCommit);
        phoneInput = (EditTextPlus) hasViews.findViewById(R.id.reg_phone);
        voiceButton = (Button) hasViews.findViewById(R.id.btnSendCodeVoice);
        smsButton = (Button) hasViews.findViewById(R.id.btnSendCodeSms);
        passwordInput = (EditTextPlus) hasViews.findViewById(R.id.reg_password);
        tickView = (TextView) hasViews.findViewById(R.id.tv_tick_hiden);
        codeInput = (EditTextPlus) hasViews.findViewById(R.id.reg_code);
        protocolCheckBox = (CheckBox) hasViews.findViewById(R.id.chk_protocol);
        initViews();
    }

    @Override
    public void startCountdown() {
        handler_.post(new ShowToastTask2(this));
    }

    @Override
    public void enableButtons() {
        handler_.post(new EnableButtonsTask(this));
    }

    @Override
    public void resetCountdown() {
        handler_.post(new ResetCountdownTask(this));
    }

    @Override
    public void showToast(final int res) {
        handler_.post(new ShowToastTask(this,res));
    }

    @Override
    public void showCountdown(final long seconds) {
        // The seconds value is captured in the task, so the UI update uses the value from call
        // time even if the task runs later.
        handler_.post(new ShowCountdownTask(this,seconds));
    }

    @Override
    public void disableButtons() {
        handler_.post(new DisableButtonsTask(this));
    }

    @Override
    public void startSecondStep() {
        handler_.post(new FinishStepTask(this));
    }

    @Override
    public void showMessage(final String msg) {
        handler_.post(new ShowMessageTask(this,msg));
    }

    @Override
    public void onSendCodeEnd() {
        handler_.post(new SendCodeEndTask(this));
    }

    public static class IntentBuilder extends
            ActivityIntentBuilder<RegFirstActivity_.IntentBuilder> {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, RegFirstActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RegFirstActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment start returns the result to the fragment, and an Activity context
            // receives it with lastOptions. Other contexts start without a result, so requestCode
            // is dropped.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context),
                        intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void submitRegister() {
        // Submitting the registration runs off the main thread in a SubmitRegisterTask.
        BackgroundExecutor.execute(new SubmitRegisterTask(this, "", 0, ""));
    }

    @Override
    public void doRegisterWithOption(final CodeType option) {
        // The chosen CodeType travels with the task, so the background work uses the option passed
        // here.
        BackgroundExecutor.execute(new SendCodeTask2(this, "", 0, "", option));
    }

    // Let the posted tasks run the superclass implementations.
    void superStartCountdown() {
        super.startCountdown();
    }

    void superShowToast(int res) {
        super.showToast(res);
    }

    void superShowCountdown(long seconds) {
        super.showCountdown(seconds);
    }

    void superDoRegisterWithOption(CodeType option) {
        super.doRegisterWithOption(option);
    }

    void superShowMessage(String msg) {
        super.showMessage(msg);
    }

    void superEnableButtons() {
        super.enableButtons();
    }

    void superResetCountdown() {
        super.resetCountdown();
    }

    void superDisableButtons() {
        super.disableButtons();
    }

    void superStartSecondStep() {
        super.startSecondStep();
    }

    void superOnSendCodeEnd() {
        super.onSendCodeEnd();
    }

    void superSubmitRegister() {
        super.submitRegister();
    }
}
