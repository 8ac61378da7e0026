/*
 * Runs WeightConnectActivity on layout_act_weight_connect. onCreate registers this instance for
 * view-change callbacks while running the inherited onCreate, then sets the layout. The overridden
 * setContentView notifies, and onViewChanged calls initViews. No view fields are bound here, and
 * every setContentView overload notifies, so initViews runs once per content change. The nested
 * builder starts this activity from a context or a support fragment.
 */
package com.bm.ui.bluetooth;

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

public final class WeightConnectTipActivity_
    extends WeightConnectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration made in init_ goes to this instance's notifier, which is current only
        // until the inherited onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what first calls onViewChanged.
        setContentView(R.layout.layout_act_weight_connect);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static WeightConnectTipIntentBuilder intent(Context context) {
        return new WeightConnectTipIntentBuilder(context);
    }

    public static WeightConnectTipIntentBuilder intent(Fragment supportFragment) {
        return new WeightConnectTipIntentBuilder(supportFragment);
    }

    public static class WeightConnectTipIntentBuilder
        extends ActivityIntentBuilder< WeightConnectTipIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public WeightConnectTipIntentBuilder(Context context) {
            super(context, WeightConnectTipActivity_.class);
        }

        public WeightConnectTipIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeightConnectTipActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is the only work the callback does for this screen; it runs after the layout is
        // attached, so initViews can look up views in it.
        initViews();
    }

}
