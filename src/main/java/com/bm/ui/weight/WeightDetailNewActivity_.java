/*
 * Generated subclass of WeightDetailActivity2 that binds its views through an
 * OnViewChangedNotifier and then starts the screen's logic. onCreate registers this activity with
 * its own notifier during super.onCreate and then sets layout_act_weightdetail_new. Each
 * setContentView override fires notifyViewChanged, and that reaches onViewChanged, which binds ten
 * views and calls initDialogs. The static intent methods return a builder for starting it from a
 * Context or a support Fragment. WeightListActivity opens this class with the selected record
 * under the "data" extra.
 */
package com.bm.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightDetailNewActivity_
    extends WeightDetailActivity2
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during super.onCreate so registerListener
        // attaches to it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate has finished. Through the overrides below, views are bound and
        // initDialogs runs here.
        setContentView(R.layout.layout_act_weightdetail_new);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so findViewById in onViewChanged can
        // find the views.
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

    public static WeightDetailNewActivity_.WeightDetailIntentBuilder intent(Context context) {
        return new WeightDetailNewActivity_.WeightDetailIntentBuilder(context);
    }

    public static WeightDetailNewActivity_.WeightDetailIntentBuilder intent(Fragment supportFragment) {
        return new WeightDetailNewActivity_.WeightDetailIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null, since the result is cast
        // without a check.
        resultNameView = ((TextView) hasViews.findViewById(R.id.tv_weight_grow));
        growSuggestView = ((TextView) hasViews.findViewById(R.id.tv_weight_grow_suggest));
        weekGrowLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_week_grow));
        weightLabel = ((TextView) hasViews.findViewById(R.id.et_weight_grow_influence));
        nutritionView = ((TextView) hasViews.findViewById(R.id.tv_nutrition_suggest));
        effectView = ((TextView) hasViews.findViewById(R.id.tv_weight_grow_influence));
        growWeightView = ((TextView) hasViews.findViewById(R.id.tv_week_grow));
        bmiView = ((TextView) hasViews.findViewById(R.id.tv_conceive_before));
        sportView = ((TextView) hasViews.findViewById(R.id.tv_movement_suggest));
        gainView = ((TextView) hasViews.findViewById(R.id.tv_total_grow));
        // Called only after every field above is bound, so initDialogs can write to any of them.
        initDialogs();
    }

    public static class WeightDetailIntentBuilder
        extends ActivityIntentBuilder<WeightDetailNewActivity_.WeightDetailIntentBuilder>
    {

        private Fragment fragment;

        public WeightDetailIntentBuilder(Context context) {
            super(context, WeightDetailNewActivity_.class);
        }

        public WeightDetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WeightDetailNewActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A builder made from a fragment delivers the result to that fragment. An Activity
            // context uses ActivityCompat with lastOptions. Any other context cannot receive a
            // result, so it starts the activity plainly and requestCode is not used.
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

}
