/*
 * Subclass of RegisterThirdActivity that binds the profile form's views and routes its callbacks
 * between threads. onCreate swaps in this instance's OnViewChangedNotifier while init_ registers
 * the activity and super.onCreate runs. It then restores the old notifier and inflates
 * layout_act_reg_third, which fires onViewChanged to fill the name, height, weight and
 * child-birthday fields before initViews. Progress, message, error and navigation callbacks post
 * runnables to a main-looper Handler, while registerInBackground and loginInBackground hand tasks
 * to BackgroundExecutor. The package-private super* methods let those tasks invoke the
 * RegisterThirdActivity code.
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
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegSecondActivity_ extends RegisterThirdActivity implements
        HasViews, OnViewChangedListener {
    /**
     * The setContentView overrides fire this notifier, and the activity joins it during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted runnables always execute on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, or the listener would register with whichever notifier
        // was current. Restoring it afterwards leaves the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override still notifies this instance's notifier and so
        // binds the views.
        setContentView(R.layout.layout_act_reg_third);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the base call, so onViewChanged runs on every setContentView
     * call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder createIntent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder createIntent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Containers and texts are bound before initViews so it works on the inflated widgets; an
        // id absent from the layout leaves its field null.
        weightContainer = hasViews.findViewById(R.id.weight_container);
        realnameText = (TextView) hasViews.findViewById(R.id.realname);
        weightText = (TextView) hasViews.findViewById(R.id.weight);
        heightContainer = hasViews.findViewById(R.id.height_container);
        startButton = (Button) hasViews.findViewById(R.id.btnStart);
        childbirthdayContainer = hasViews
                .findViewById(R.id.childbirthday_container);
        realnameContainer = hasViews.findViewById(R.id.realname_container);
        childbirthdayText = (TextView) hasViews.findViewById(R.id.childbirthday);
        heightText = (TextView) hasViews.findViewById(R.id.height);
        initViews();
    }

    public static class IntentBuilder extends
            ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, RegSecondActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RegSecondActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The result goes to the fragment when the builder was made from one, otherwise to an
            // Activity context with lastOptions. A plain context starts the activity without any
            // result.
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if ((this.context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) this.context,
                        this.intent, requestCode, this.lastOptions);
            } else
                this.context.startActivity(this.intent);
        }
    }

    @Override
    public void hideRegisterProgress() {
        handler_.post(new RegSecondInitRunnable(this));
    }

    @Override
    public void showLoginError(final String loginerror) {
        // The error text is captured in the runnable and shown later on the UI thread.
        handler_.post(new RegSecondNameRunnable(this, loginerror));
    }

    @Override
    public void gotoMainActivity() {
        handler_.post(new RegSecondRunnable(this));
    }

    @Override
    public void showRegisterProgress() {
        handler_.post(new RegSecondRefreshRunnable(this));
    }

    @Override
    public void showMessageRes(final int recodeRes) {
        // Only the resource id is passed, and it reaches the UI thread inside the runnable.
        handler_.post(new RegSecondCountRunnable(this,recodeRes));
    }

    @Override
    public void showMessage(final String error) {
        handler_.post(new RegSecondTextRunnable(this,error));
    }

    @Override
    public void showLoginProgress() {
        handler_.post(new RegSecondActionRunnable(this));
    }

    @Override
    public void onRegisterSuccess() {
        handler_.post(new RegSecondCleanupRunnable(this));
    }

    @Override
    public void onLoginFailed(final String error) {
        handler_.post(new RegSecondMessageRunnable(this,error));
    }

    @Override
    public void registerInBackground() {
        // Registration work runs off the main thread through BackgroundExecutor.
        BackgroundExecutor.execute(new RegSecondLoginTask(this, "", 0, ""));
    }

    @Override
    public void loginInBackground() {
        // Login work is likewise queued on BackgroundExecutor, away from the UI thread.
        BackgroundExecutor.execute(new RegSecondBindTask(this, "", 0, ""));
    }

    // Let the posted tasks run the superclass implementations.
    void superHideRegisterProgress() {
        super.hideRegisterProgress();
    }

    void superShowMessageRes(int recodeRes) {
        super.showMessageRes(recodeRes);
    }

    void superShowLoginError(String loginerror) {
        super.showLoginError(loginerror);
    }

    void superGotoMainActivity() {
        super.gotoMainActivity();
    }

    void superShowMessage(String error) {
        super.showMessage(error);
    }

    void superShowRegisterProgress() {
        super.showRegisterProgress();
    }

    void superOnLoginFailed(String error) {
        super.onLoginFailed(error);
    }

    void superShowLoginProgress() {
        super.showLoginProgress();
    }

    void superOnRegisterSuccess() {
        super.onRegisterSuccess();
    }

    void superRegisterInBackground() {
        super.registerInBackground();
    }

    void superLoginInBackground() {
        super.loginInBackground();
    }
}
