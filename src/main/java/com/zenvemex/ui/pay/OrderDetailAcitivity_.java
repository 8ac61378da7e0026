/*
 * Sets up the order detail screen on top of OrderDetailActivity and moves each of its methods to
 * the right thread. onCreate swaps in its own view-change notifier around the superclass onCreate
 * and then sets layout_act_orderdetail, which fires onViewChanged to bind ten views and call
 * initViews. The call, countdown, status, icon and toast methods are posted to the main thread,
 * while placeCall and refreshStatus run on the background executor. A background task can
 * therefore call the UI methods, and they are queued to run on the UI thread in the order it calls
 * them. The nested builder makes and starts intents for this class.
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
import android.widget.TextView;

import com.example.zenvemex.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailAcitivity_
    extends OrderDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared by every UI-bound override below; because it uses the main looper, work posted from
     * background tasks reaches the UI thread in FIFO order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration has to land in this instance's notifier, so it is made current
        // only around the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so all ten view fields are assigned before
        // initViews runs.
        setContentView(R.layout.layout_act_orderdetail);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change keeps the fields tied to the current hierarchy, at
        // the cost of running initViews again.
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

    public static OrderDetailAcitivity_.OrderDetailActivityIntentBuilder intentBuilder(Context context) {
        return new OrderDetailAcitivity_.OrderDetailActivityIntentBuilder(context);
    }

    public static OrderDetailAcitivity_.OrderDetailActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new OrderDetailAcitivity_.OrderDetailActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup is cast to the type its field expects; a layout that uses another widget
        // class for one of these ids throws ClassCastException.
        priceView = ((TextView) hasViews.findViewById(R.id.order_price));
        doctorView = ((TextView) hasViews.findViewById(R.id.order_doctor));
        hospitalView = ((TextView) hasViews.findViewById(R.id.order_hospital));
        statusView = ((TextView) hasViews.findViewById(R.id.tvInfo));
        descView = ((TextView) hasViews.findViewById(R.id.order_desc));
        callButton = ((Button) hasViews.findViewById(R.id.btnCall));
        telView = ((TextView) hasViews.findViewById(R.id.order_tel));
        createTimeView = ((TextView) hasViews.findViewById(R.id.order_createtime));
        timeView = ((TextView) hasViews.findViewById(R.id.order_time));
        orderNumView = ((TextView) hasViews.findViewById(R.id.order_num));
        // Reached only after all ten fields are assigned.
        initViews();
    }

    @Override
    public void setCallEnabled(final boolean isEnabled) {
        // Posting makes this safe to call from the background tasks below; the change takes effect
        // on a later pass of the main loop, not before this returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.setCallEnabled(isEnabled);
            }

        });
    }

    @Override
    public void callDoctor() {
        // Deferred like the others, so code that runs right after callDoctor returns cannot yet
        // see its effects.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.callDoctor();
            }

        });
    }

    @Override
    public void setCallVisibility(final int visibility) {
        // The visibility value is captured at call time and applied later on the UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.setCallVisibility(visibility);
            }

        });
    }

    @Override
    public void showToast(final String message) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.showToast(message);
            }

        });
    }

    @Override
    public void startCountdown(final Date serverTime, final long localTime) {
        // serverTime and localTime are captured when the call is made, so localTime reflects the
        // caller's clock reading even though the countdown starts slightly later.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.startCountdown(serverTime, localTime);
            }

        });
    }

    @Override
    public void handleStatusCode(final int code) {
        // A status code from a background request is handled on the UI thread, after any runnables
        // posted before it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.handleStatusCode(code);
            }

        });
    }

    @Override
    public void startServerCountdown(final List<Map<String, Object>> statusList) {
        // The list reference is captured, not copied, so changes the caller makes before the
        // runnable runs are visible to it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.startServerCountdown(statusList);
            }

        });
    }

    @Override
    public void showStatusIcon(final int resourceId, final String statusText) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.showStatusIcon(resourceId, statusText);
            }

        });
    }

    @Override
    public void resetCountdown() {
        // Posts run in order, so a reset posted before showCountdown takes effect first.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.resetCountdown();
            }

        });
    }

    @Override
    public void showCountdown(final long countDirection) {
        // Deferred to the UI thread with the direction value captured at call time.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                OrderDetailAcitivity_.super.showCountdown(countDirection);
            }

        });
    }

    @Override
    public void placeCall(final String sender, final String callMode, final String callTime, final String callSource, final String remark) {
        // Runs on the library's background executor, so placeCall must not touch views directly;
        // it can use the posting methods above instead.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // Calls the superclass version directly, because calling placeCall again would
                // schedule yet another task.
                OrderDetailAcitivity_.super.placeCall(sender, callMode, callTime, callSource, remark);
            }

        });
    }

    @Override
    public void refreshStatus(final boolean repeat) {
        // Each call queues a separate background task, so two calls in quick succession can both
        // run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                OrderDetailAcitivity_.super.refreshStatus(repeat);
            }

        });
    }

    public static class OrderDetailActivityIntentBuilder
        extends ActivityIntentBuilder<OrderDetailAcitivity_.OrderDetailActivityIntentBuilder>
    {

        private Fragment fragment;

        public OrderDetailActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context that the intent is built with.
            super(fragment.getActivity(), OrderDetailAcitivity_.class);
            this.fragment = fragment;
        }

        public OrderDetailActivityIntentBuilder(Context context) {
            super(context, OrderDetailAcitivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Fragment-built builders deliver the result to the fragment itself.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // No result can come back to a plain context, so requestCode is dropped here.
                    context.startActivity(intent);
                }
            }
        }

    }

}
