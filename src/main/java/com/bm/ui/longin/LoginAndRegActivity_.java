/*
 * Subclass of LoginActivity that binds its views, restores the phone and password when the
 * activity is recreated, and routes callbacks to the right thread. onCreate swaps in this
 * instance's OnViewChangedNotifier so init_ registers the activity on it; setContentView then
 * fires onViewChanged, which looks up each widget by id before calling initViews. UI callbacks
 * post runnables to a main-looper Handler, while doLogin hands a LoginTask to BackgroundExecutor.
 * The package-private super* methods give those tasks a way back to the LoginActivity code.
 */
package com.bm.ui.longin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("HandlerLeak")
public final class LoginAndRegActivity_ extends LoginActivity implements
        HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during init_ and notifies them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when the call comes
     * from a background task.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, then the previous one is
        // put back, so registrations made in that window land on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies this instance's
        // own notifier, which triggers onViewChanged.
        setContentView(R.layout.layout_act_regandlogin_new);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // input_method is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        restoreSavedInstanceState_(savedInstanceState);
    }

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
        // Each field is assigned from the inflated layout before initViews runs, so initViews can
        // rely on them; an id absent from the layout yields null.
        loginRootView = hasViews.findViewById(R.id.hideView);
        passwordInput = (EditTextPlus) hasViews.findViewById(R.id.etPassword);
        rootView = hasViews.findViewById(R.id.login_root);
        loginButton = (Button) hasViews.findViewById(R.id.login_loginBt);
        phoneInput = (EditTextPlus) hasViews.findViewById(R.id.etUsername);
        forgetPwdView = hasViews.findViewById(R.id.forgetpwd);
        regText = (TextView) hasViews.findViewById(R.id.regtext);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that restoreSavedInstanceState_ reads, so the pair carries
        // over when the activity is recreated.
        outState.putString("userphone", phone);
        outState.putString("password", password);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, and phone and password keep their defaults.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("userphone");
            password = savedInstanceState.getString("password");
        }
    }

    public static class IntentBuilder extends
            ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, LoginAndRegActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginAndRegActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment start routes the result back to that fragment, and an Activity context
            // gets it along with lastOptions. Any other context can only start the activity
            // without a result.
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
    public void onLoginSuccess() {
        handler_.post(new LoginRunnable(this));
    }

    @Override
    public void showProgress() {
        handler_.post(new LoginCountdownRunnable(this));
    }

    @Override
    public void showError(final String ex) {
        handler_.post(new LoginMessageRunnable(this, ex));
    }

    @Override
    public void showRegisterDialog() {
        handler_.post(new LoginRefreshRunnable(this));
    }

    @Override
    public void doLogin() {
        // Hands a LoginTask built with this activity to BackgroundExecutor, so the login work runs
        // off the main thread.
        BackgroundExecutor.execute(new LoginTask(this, "", 0, ""));
    }

    // Let the posted tasks run the superclass implementations.
    void superOnLoginSuccess() {
        super.onLoginSuccess();
    }

    void superShowError(String ex) {
        super.showError(ex);
    }

    void superShowProgress() {
        super.showProgress();
    }

    void superShowRegisterDialog() {
        super.showRegisterDialog();
    }

    void superDoLogin() {
        super.doLogin();
    }
}
