/*
 * Sets up the recharge screen on top of RechargeActivity. onCreate swaps in its own view-change
 * notifier around the superclass onCreate and then sets layout_act_recharge. That fires
 * onViewChanged, which binds the input, payment and selection views and calls initViews. pay2 runs
 * on the background executor, while the success, failure and toast callbacks are posted to the
 * main thread, so a payment task can report back without touching views off the UI thread. The
 * nested builder makes and starts intents aimed at this class.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RechargeAcitivity_
    extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler; onPaySuccess, onPayFailed and showToast post through it, so they run in
     * the order they are called.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration has to land in this instance's notifier, so the notifier is made
        // current only around the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged, so the fields are set before initViews runs.
        setContentView(R.layout.layout_act_recharge);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change re-binds all six fields and runs initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RechargeAcitivity_.RechargeActivityIntentBuilder intentBuilder(Context context) {
        return new RechargeAcitivity_.RechargeActivityIntentBuilder(context);
    }

    public static RechargeAcitivity_.RechargeActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new RechargeAcitivity_.RechargeActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A cast field here fails with ClassCastException if its id names a different widget type
        // in the layout.
        inputEdit = ((EditText) hasViews.findViewById(R.id.chongzhi_num));
        // payLayout and deleteButton are plain View, so those ids need no particular widget class.
        payLayout = hasViews.findViewById(R.id.zhifulay);
        payButton = ((Button) hasViews.findViewById(R.id.bt_zhifu));
        deleteButton = hasViews.findViewById(R.id.rechage_delete);
        fubiText2 = ((TextView) hasViews.findViewById(R.id.recharge_fubi));
        selectIconView = ((ImageView) hasViews.findViewById(R.id.selectIcon));
        // Runs only after every field above is assigned.
        initViews();
    }

    @Override
    public void onPaySuccess() {
        // Returns at once, and the superclass handling runs later on the UI thread, even when the
        // caller is already on it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RechargeAcitivity_.super.onPaySuccess();
            }

        });
    }

    @Override
    public void onPayFailed() {
        // Deferred the same way, so a failure reported from pay2's background task reaches the
        // views on the UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RechargeAcitivity_.super.onPayFailed();
            }

        });
    }

    @Override
    public void showToast(final String message) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                RechargeAcitivity_.super.showToast(message);
            }

        });
    }

    @Override
    public void pay2() {
        // The payment work leaves the UI thread; pay2 returns before it has finished, and its
        // outcome comes back through the posted callbacks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // Calls the superclass version directly; calling pay2 here would queue yet another
                // task.
                RechargeAcitivity_.super.pay2();
            }

        });
    }

    public static class RechargeActivityIntentBuilder
        extends ActivityIntentBuilder<RechargeAcitivity_.RechargeActivityIntentBuilder>
    {

        private Fragment fragment;

        public RechargeActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), RechargeAcitivity_.class);
            this.fragment = fragment;
        }

        public RechargeActivityIntentBuilder(Context context) {
            super(context, RechargeAcitivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Builders made from a fragment deliver the result to that fragment.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-activity context cannot get a result back, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
        }

    }

}
