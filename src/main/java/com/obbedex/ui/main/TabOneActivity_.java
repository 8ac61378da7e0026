/*
 * Extends HealthTabActivity so that its weight, heart-rate and device views are looked up once the
 * layout is set. The base onCreate runs while this instance's notifier is current, so the
 * onViewChanged registration lands there. Setting layout_act_tabone_new then triggers
 * onViewChanged, which fills the fields and calls setupViews. TabOneIntentBuilder starts this
 * class from a Context or a Fragment.
 */
package com.obbedex.ui.main;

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

public final class TabOneActivity_ extends HealthTabActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TabOneActivity_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier that was current is kept so it can be put back, which limits the swap to
        // initAnnotations and super.onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The views do not exist until this call, so the base onCreate cannot use the bound
        // fields.
        setContentView(R.layout.layout_act_tabone_new);
    }

    private void initAnnotations(Bundle bundle)
    {
        // Registers onViewChanged with the notifier made current just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // onViewChanged runs on every content change, not just the first.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static TabOneIntentBuilder intentBuilder(Context context)
    {
        return new TabOneIntentBuilder(context);
    }

    public static TabOneIntentBuilder intentBuilder(Fragment fragment)
    {
        return new TabOneIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup is against the layout just set; an id that is not in it leaves the field
        // null.
        lastWeightText = (TextView)hasviews.findViewById(R.id.lastWeight);
        weightDateText = (TextView)hasviews.findViewById(R.id.weight_last_date);
        heartDateText = (TextView)hasviews.findViewById(R.id.heart_last_date);
        contentView = hasviews.findViewById(R.id.hideView);
        devicesText = (TextView)hasviews.findViewById(R.id.look_devices);
        weightLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_go_weight);
        weightGrowthText = (TextView)hasviews.findViewById(R.id.growWeight);
        heartLayout = (RelativeLayout)hasviews.findViewById(R.id.layout_go_heart);
        averageHeartText = (TextView)hasviews.findViewById(R.id.averageHeart);
        // Runs once the nine fields are assigned.
        setupViews();
    }

    public static class TabOneIntentBuilder extends ActivityIntentBuilder<TabOneIntentBuilder>
    {

        private Fragment fragment;

        public TabOneIntentBuilder(Context context)
        {
            super(context, TabOneActivity_.class);
        }

        public TabOneIntentBuilder(Fragment fragment1)
        {
            super(fragment1.getActivity(), TabOneActivity_.class);
            fragment = fragment1;
        }

        @Override
        public void startForResult(int i)
        {
            // The result goes to the fragment if there is one, otherwise to an Activity context
            // with lastOptions. A plain Context gets startActivity, which drops the request code.
            if (fragment != null)
                fragment.startActivityForResult(intent, i);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent);
        }
    }

}
