/*
 * Sets up the order list screen on top of OrderListActivity. onCreate swaps in its own view-change
 * notifier around the superclass onCreate and then sets layout_act_orderlist. That triggers
 * onViewChanged, which binds the three order-type views and calls initViews. The nested builder
 * makes intents aimed at this class and starts them from a fragment, an activity or a plain
 * context.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderListActivity_
    extends OrderListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers with it in onCreate, and the setContentView overrides call it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        // Runs while this instance's notifier is current and before any layout exists, so the
        // three order views are still unassigned here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, which binds the views and then calls initViews.
        setContentView(R.layout.layout_act_orderlist);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change re-runs the binding and initViews as well.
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

    public static OrderListActivity_.OrderListActivityIntentBuilder intentBuilder(Context context) {
        return new OrderListActivity_.OrderListActivityIntentBuilder(context);
    }

    public static OrderListActivity_.OrderListActivityIntentBuilder intentBuilder(Fragment supportFragment) {
        return new OrderListActivity_.OrderListActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are kept as plain View with no cast, so each id may be any widget type in the
        // layout.
        phoneOrderView = hasViews.findViewById(R.id.rl_phone);
        specialOrderView = hasViews.findViewById(R.id.rl_special);
        freeOrderView = hasViews.findViewById(R.id.rl_free);
        // Called after all three fields are set.
        initViews();
    }

    public static class OrderListActivityIntentBuilder
        extends ActivityIntentBuilder<OrderListActivity_.OrderListActivityIntentBuilder>
    {

        private Fragment fragment;

        public OrderListActivityIntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the intent's context.
            super(fragment.getActivity(), OrderListActivity_.class);
            this.fragment = fragment;
        }

        public OrderListActivityIntentBuilder(Context context) {
            super(context, OrderListActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // The result goes to the fragment when one was given.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // Passes lastOptions through ActivityCompat when starting from an activity.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // Plain contexts cannot receive results, so the request code is not used.
                    context.startActivity(intent);
                }
            }
        }

    }

}
