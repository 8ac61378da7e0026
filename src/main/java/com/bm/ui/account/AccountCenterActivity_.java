/*
 * Subclass that wires AccountCenterActivity to the annotation runtime. onCreate makes this
 * instance's notifier current and registers the activity with it. It then calls setContentView,
 * whose notification reaches onViewChanged, which binds the annotated fields and calls initViews.
 * fetchCardNum and onCardInfoLoaded are overridden to change threads. The background query runs
 * through an AccountQueryTask, and the UI update is posted to the main looper through an
 * AccountInfoRunnable. Both then call back into the superclass code through the super* methods.
 * The nested builder starts this screen from a Context or a support Fragment.
 */
package com.bm.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zenvemex.R;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountCenterActivity_
        extends AccountCenterActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current,
        // so this instance's notifier is made current first. The previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore; its notifyViewChanged call reaches onViewChanged and so
        // initViews.
        setContentView(R.layout.layout_act_account);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content rebinds the fields and
        // runs initViews again.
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

    public static AccountCenterIntentBuilder builder(Context context) {
        return new AccountCenterIntentBuilder(context);
    }

    public static AccountCenterIntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new AccountCenterIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before initViews, which uses them right away.
        mamiCardRow = hasViews.findViewById(R.id.c_mami_card);
        mamiNoRow = hasViews.findViewById(R.id.c_mami_no);
        mamiAccountText = ((TextView) hasViews.findViewById(R.id.mami_account));
        bindStatusText = ((TextView) hasViews.findViewById(R.id.bangding_tex));
        modifyPwRow = hasViews.findViewById(R.id.c_modify_pw);
        myEmailRow = hasViews.findViewById(R.id.c_my_email);
        initViews();
    }

    @Override
    public void onCardInfoLoaded(Map<String, Object> data) {
        // Any thread may call this; the runnable calls superOnCardInfoLoaded on the main thread.
        handler.post(new AccountInfoRunnable(this, data));
    }

    @Override
    public void fetchCardNum() {
        // Returns at once; the query runs on the executor's thread with no delay.
        BackgroundExecutor.execute(new AccountQueryTask(this, "", 0, ""));
    }

    public static class AccountCenterIntentBuilder
            extends ActivityIntentBuilder<AccountCenterIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public AccountCenterIntentBuilder(Context context) {
            super(context, AccountCenterActivity_.class);
        }

        public AccountCenterIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), AccountCenterActivity_.class);
            this.fragment = fragment;
        }

        public void startForResult(int requestCode) {
            // A fragment starts the screen so that the result returns to the fragment. An Activity
            // context uses ActivityCompat with the builder's last options. Any other context
            // starts it with no result, and the request code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

    // Runs the original implementation, bypassing the thread-switching override
    void superFetchCardNum() {
        // Called by AccountQueryTask on the executor thread.
        super.fetchCardNum();
    }

    // Runs the original implementation, bypassing the thread-switching override
    void superOnCardInfoLoaded(Map<String, Object> data) {
        // Called by AccountInfoRunnable on the main thread.
        super.onCardInfoLoaded(data);
    }

}
