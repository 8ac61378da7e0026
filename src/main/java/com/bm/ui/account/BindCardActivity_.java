/*
 * Subclass that wires BindCardActivity to the annotation runtime. onCreate makes this instance's
 * notifier current, registers the activity and sets the layout. The resulting notification binds
 * the input and clear button and then runs initViews. showToast and showDialog are posted to the
 * main looper through runnables. checkCardBound and submitBind are queued on the background
 * executor as tasks. Each of these four paths reaches the original code through a super* method.
 * The nested builder starts the screen from a Context or a support Fragment.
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
import android.widget.EditText;
import android.widget.ImageView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindCardActivity_
        extends BindCardActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so toasts and dialogs can be requested from any thread, including
     * the bind task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call attaches to the current notifier, so this instance's notifier
        // is made current first. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds the views and calls initViews.
        setContentView(R.layout.layout_act_bindcard);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any content change rebinds the two views and reruns
        // initViews.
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

    public static BindCardIntentBuilder builder(Context context) {
        return new BindCardIntentBuilder(context);
    }

    public static BindCardIntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new BindCardIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before initViews adds its listeners to them.
        clearButton = ((ImageView) hasViews.findViewById(R.id.imClear));
        cardInput = ((EditText) hasViews.findViewById(R.id.changed_card));
        initViews();
    }

    @Override
    public void showToast(String msg) {
        // Returns at once; the toast appears when the main thread runs ShowToastRunnable.
        handler.post(new ShowToastRunnable(this, msg));
    }

    @Override
    public void showDialog(String msg) {
        // Posted even from the UI thread, so the dialog appears on a later pass of the main
        // looper.
        handler.post(new ShowDialogRunnable(this, msg));
    }

    @Override
    public void checkCardBound() {
        // Queued with no delay; this is the path the bind task's call to checkCardBound takes.
        BackgroundExecutor.execute(new CheckCardBoundTask(this, "", 0, ""));
    }

    @Override
    public void submitBind(String id, String code) {
        // The user id and code are copied into the task, so later changes to cardNumber do not
        // affect this request.
        BackgroundExecutor.execute(new SubmitBindTask(this, "", 0, "", id, code));
    }

    public static class BindCardIntentBuilder
            extends ActivityIntentBuilder<BindCardIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public BindCardIntentBuilder(Context context) {
            super(context, BindCardActivity_.class);
        }

        public BindCardIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindCardActivity_.class);
            this.fragment = fragment;
        }

        public void startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context uses ActivityCompat with
            // the last options. Any other context starts the screen without a result.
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
    void superCheckCardBound() {
        // Called by CheckCardBoundTask on the executor thread.
        super.checkCardBound();
    }

    // Runs the original implementation, bypassing the thread-switching override
    void superShowToast(String msg) {
        // Called by ShowToastRunnable on the main thread.
        super.showToast(msg);
    }

    // Runs the original implementation, bypassing the thread-switching override
    void superSubmitBind(String id, String code) {
        // Called by SubmitBindTask on the executor thread with the copied arguments.
        super.submitBind(id, code);
    }

    // Runs the original implementation, bypassing the thread-switching override
    void superShowDialog(String msg) {
        // Called by ShowDialogRunnable on the main thread.
        super.showDialog(msg);
    }

}
