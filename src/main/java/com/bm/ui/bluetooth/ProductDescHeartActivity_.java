/*
 * Runs ProductDescHeartActivity on layout_act_product_desc_heart. onCreate registers this instance
 * for view-change callbacks around the inherited onCreate and then sets the layout, which calls
 * onViewChanged. That method binds three section layouts, attaches click listeners to five views
 * and calls setup last. The setContentView overloads notify again, so bindings and listeners are
 * redone for new content. Static intent methods return a builder for launching from a context or a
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

public final class ProductDescHeartActivity_
    extends ProductDescHeartActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ and super.onCreate run, then the
        // previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the inherited onCreate triggers onViewChanged through the
        // overridden setContentView.
        setContentView(R.layout.layout_act_product_desc_heart);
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

    public static ProductDescHeartIntentBuilder intent(Context context) {
        return new ProductDescHeartIntentBuilder(context);
    }

    public static ProductDescHeartIntentBuilder intent(Fragment supportFragment) {
        return new ProductDescHeartIntentBuilder(supportFragment);
    }

    public static class ProductDescHeartIntentBuilder
        extends ActivityIntentBuilder< ProductDescHeartIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public ProductDescHeartIntentBuilder(Context context) {
            super(context, ProductDescHeartActivity_.class);
        }

        public ProductDescHeartIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductDescHeartActivity_.class);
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
        // The three layouts are cast from ids in the current content; heart_tip, how_use and
        // image_knowledge are looked up again below to receive click listeners.
        heartTipLayout = ((LinearLayout) hasViews.findViewById(R.id.heart_tip));
        howUseLayout = ((LinearLayout) hasViews.findViewById(R.id.how_use));
        knowledgeLayout = ((LinearLayout) hasViews.findViewById(R.id.image_knowledge));
        // Each lookup is checked because a layout without that id returns null, and the click is
        // then simply not wired. Every click goes to findTopView, which tells them apart by id.
        View view = hasViews.findViewById(R.id.baseheader_back);
        // A separate listener instance is created for each view, each holding this activity.
        if (view != null) {
            view.setOnClickListener(new ProductDescClickListener1(this));
        }
        // buy has no field here; it is only given a listener.
        View buyView = hasViews.findViewById(R.id.buy);
        if (buyView != null) {
            buyView.setOnClickListener(new ProductDescClickListener2(this));
        }
        View heartTipView = hasViews.findViewById(R.id.heart_tip);
        if (heartTipView != null) {
            heartTipView.setOnClickListener(new ProductDescClickListener3(this));
        }
        View howUseView = hasViews.findViewById(R.id.how_use);
        if (howUseView != null) {
            howUseView.setOnClickListener(new ProductDescClickListener4(this));
        }
        View knowledgeView = hasViews.findViewById(R.id.image_knowledge);
        if (knowledgeView != null) {
            knowledgeView.setOnClickListener(new ProductDescClickListener5(this));
        }
        // Called after the fields and listeners are in place.
        setup();
    }

}
