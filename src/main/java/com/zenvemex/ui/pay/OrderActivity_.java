/*
 * Sets up the order screen on top of PhoneOrderActivity. onCreate swaps in its own view-change
 * notifier around the superclass onCreate and then sets layout_act_order2. Setting that layout
 * fires onViewChanged, which binds the price, phone, description, hospital, doctor, time-part and
 * buy-button views before it calls initViews. onOrderSuccess is re-posted to the main thread, so
 * it may be called from any thread. The nested builder makes and starts intents aimed at this
 * class.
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
import android.widget.TextView;

import com.bm.data.entity.OrderEntity;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderActivity_
    extends PhoneOrderActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread in the
     * order it was posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration below must happen while this notifier is current; the previous one is
        // restored once the superclass onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the superclass onCreate, so the view fields are unassigned
        // during that call and are bound by the notification this triggers.
        setContentView(R.layout.layout_act_order2);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, which reassigns all seven view fields and
        // calls initViews again.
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

    public static OrderActivity_.OrderActivityIntentBuilder intentBuilder(Context context) {
        return new OrderActivity_.OrderActivityIntentBuilder(context);
    }

    public static OrderActivity_.OrderActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new OrderActivity_.OrderActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts tie each id to a widget type; for example, order_desc must be an EditText, and
        // anything else fails with ClassCastException.
        priceView = ((TextView) hasViews.findViewById(R.id.order_price));
        telView = ((TextView) hasViews.findViewById(R.id.order_tel));
        descView = ((EditText) hasViews.findViewById(R.id.order_desc));
        hospitalView = ((TextView) hasViews.findViewById(R.id.order_hospital));
        doctorNameView = ((TextView) hasViews.findViewById(R.id.order_doctor_name));
        buyButton = ((Button) hasViews.findViewById(R.id.buy_btn));
        timepartView = ((TextView) hasViews.findViewById(R.id.order_timepart));
        // Runs after every field above is assigned, so initViews can use any of them.
        initViews();
    }

    @Override
    public void onOrderSuccess(final List<OrderEntity> datas) {
        // Returns at once and defers the real handling to the UI thread, even when the caller is
        // already on it, so datas is read later and not at call time.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // Calls the superclass version directly; calling onOrderSuccess here would post
                // again without end.
                OrderActivity_.super.onOrderSuccess(datas);
            }

        });
    }

    public static class OrderActivityIntentBuilder
        extends ActivityIntentBuilder<OrderActivity_.OrderActivityIntentBuilder>
    {

        private Fragment fragment;

        public OrderActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context that the intent is built with.
            super(fragment.getActivity(), OrderActivity_.class);
            this.fragment = fragment;
        }

        public OrderActivityIntentBuilder(Context context) {
            super(context, OrderActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Results go to the fragment when one was given, and otherwise to the activity
            // context.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-activity context has no way to return a result, so requestCode is
                    // ignored on this path.
                    context.startActivity(intent);
                }
            }
        }

    }

}
