/*
 * Binds the heart-rate detail layout to the view fields of HeartDetailBaseActivity and provides
 * intent builders for launching the screen. onCreate makes its own notifier current just long
 * enough to register this activity as its listener, runs the parent onCreate, restores the
 * previous notifier, then inflates the layout. Each setContentView overload then fires
 * onViewChanged. That callback looks up the views and calls initDialogs, so the fields are set
 * before the parent reads them.
 */
package com.bm.ui.heart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeartDetailActivity_
        extends HeartDetailBaseActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call attaches to whichever notifier is current. The swap must
        // therefore come before it, and be undone after super.onCreate so other screens keep their
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_heartdetail);
    }

    private void registerViewListener(Bundle savedInstanceState) {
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

    public static HeartDetailActivity_.HeartDetailIntentBuilder intentBuilder(Context context) {
        return new HeartDetailActivity_.HeartDetailIntentBuilder(context);
    }

    public static HeartDetailActivity_.HeartDetailIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new HeartDetailActivity_.HeartDetailIntentBuilder(supportFragment);
    }

    /**
     * Fields are assigned before initDialogs because it reads tagImage, rulerBackground and the
     * text views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        startTimeText = ((TextView) hasViews.findViewById(R.id.back_textstr));
        tagImage = ((ImageView) hasViews.findViewById(R.id.tagimg));
        rateText = ((TextView) hasViews.findViewById(R.id.back_taixin));
        rulerBackground = ((ImageView) hasViews.findViewById(R.id.ruler_bg));
        durationText = ((TextView) hasViews.findViewById(R.id.back_timestr));
        initDialogs();
    }

    public static class HeartDetailIntentBuilder
            extends ActivityIntentBuilder<HeartDetailActivity_.HeartDetailIntentBuilder> {

        private android.support.v4.app.Fragment fragment;

        public HeartDetailIntentBuilder(Context context) {
            super(context, HeartDetailActivity_.class);
        }

        public HeartDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            // fragment.getActivity() is read here, so the fragment must already be attached when
            // the builder is made.
            super(fragment.getActivity(), HeartDetailActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Results go to the fragment when the builder was made from one, otherwise to the
            // calling activity with any stored options. A non-activity context can only start the
            // screen, so the request code is dropped and no result comes back.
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
