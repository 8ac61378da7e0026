/*
 * Runs ProductDescActivity on layout_act_product_desc. onCreate registers this instance for
 * view-change callbacks while running the inherited onCreate, then sets the layout. The overridden
 * setContentView then notifies, which calls onViewChanged to bind four section layouts and then
 * initViews. Because every setContentView overload notifies, replacing the content rebinds the
 * fields and calls initViews again. The nested builder starts this activity from a context or a
 * support fragment.
 */
package com.bm.ui.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDescWeightActivity_
    extends ProductDescActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on it; the old
        // notifier returns before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // First layout set; this is what triggers onViewChanged.
        setContentView(R.layout.layout_act_product_desc);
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

    public static ProductDescWeightIntentBuilder intent(Context context) {
        return new ProductDescWeightIntentBuilder(context);
    }

    public static ProductDescWeightIntentBuilder intent(Fragment supportFragment) {
        return new ProductDescWeightIntentBuilder(supportFragment);
    }

    public static class ProductDescWeightIntentBuilder
        extends ActivityIntentBuilder< ProductDescWeightIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public ProductDescWeightIntentBuilder(Context context) {
            super(context, ProductDescWeightActivity_.class);
        }

        public ProductDescWeightIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductDescWeightActivity_.class);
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
        // Each field gets the view with its id in the current content, or null if the layout lacks
        // that id; initViews runs after all four are set.
        whyWeightLayout = ((LinearLayout) hasViews.findViewById(R.id.why_weight));
        weightTipLayout = ((LinearLayout) hasViews.findViewById(R.id.weight_tip));
        bmiLayout = ((LinearLayout) hasViews.findViewById(R.id.what_bmi));
        buyLayout = ((LinearLayout) hasViews.findViewById(R.id.buy));
        initViews();
    }

}
