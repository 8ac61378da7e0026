/*
 * Wires the heart-rate list layout into HeartListActivity and supplies intent builders for
 * starting it. onCreate registers this activity with its own notifier while that notifier is
 * current, calls the parent onCreate, restores the previous notifier and inflates the layout. Any
 * setContentView overload then fires onViewChanged, which finds the grid and calls setupViews.
 */
package com.bm.ui.heart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@TargetApi(11)
public final class HeartListActivity_
        extends HeartListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current. This swap keeps the listener on this
        // activity and leaves the caller's notifier untouched after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_heartlist);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up. Replacing the content view repeats the lookup and setupViews.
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

    public static HeartListActivity_.HeartListIntentBuilder intentBuilder(Context context) {
        return new HeartListActivity_.HeartListIntentBuilder(context);
    }

    public static HeartListActivity_.HeartListIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new HeartListActivity_.HeartListIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The grid field is assigned before setupViews is called.
        heartRateGrid = ((GridView) hasViews.findViewById(R.id.heart_rate_grid));
        setupViews();
    }

    public static class HeartListIntentBuilder
            extends ActivityIntentBuilder<HeartListActivity_.HeartListIntentBuilder> {

        private android.support.v4.app.Fragment fragment;

        public HeartListIntentBuilder(Context context) {
            super(context, HeartListActivity_.class);
        }

        public HeartListIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), HeartListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Without a fragment or an activity context there is nowhere to deliver a result, so
            // the screen is simply started and requestCode is ignored.
            if (fragment != null) {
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
