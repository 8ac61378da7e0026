/*
 * Binds the heart-rate input layout and its string resources to HeartInputBaseActivity and offers
 * intent builders for starting it. onCreate registers this activity with its own notifier while
 * that notifier is current, loads the strings, runs the parent onCreate, restores the previous
 * notifier and inflates the layout. The setContentView overloads then trigger onViewChanged, which
 * looks up the nine views and calls initDialogs.
 */
package com.bm.ui.heart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

/**
 * Input heart rate records.
 */
public final class HeartInputActivity_
        extends HeartInputBaseActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap the static registration, so the listener lands on this activity's
        // notifier and the previous notifier is back in place afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_heartinput);
    }

    /**
     * Strings are read before super.onCreate and before any view callback, because initDialogs
     * shows noResultText and onClick compares against selectText.
     */
    private void initResources(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        backText = resources_.getString(R.string.back);
        listText = resources_.getString(R.string.list);
        fastResultText = resources_.getString(R.string.heart_result_fast);
        saveText = resources_.getString(R.string.save);
        normalResultText = resources_.getString(R.string.heart_result_normal);
        selectText = resources_.getString(R.string.select);
        slowResultText = resources_.getString(R.string.heart_result_slow);
        noResultText = resources_.getString(R.string.heart_result_no);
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

    public static HeartInputActivity_.HeartInputIntentBuilder intentBuilder(Context context) {
        return new HeartInputActivity_.HeartInputIntentBuilder(context);
    }

    public static HeartInputActivity_.HeartInputIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new HeartInputActivity_.HeartInputIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three clickable rows are found by the ids videolay, babyplan_lay and heartlay. These
        // are the ids the parent's onClick switch matches for the duration, time-part and rate
        // pickers.
        rateText = ((TextView) hasViews.findViewById(R.id.back_taixin));
        durationLayout = hasViews.findViewById(R.id.videolay);
        durationText = ((TextView) hasViews.findViewById(R.id.back_timestr));
        startTimeText = ((TextView) hasViews.findViewById(R.id.back_textstr));
        tagImage = ((ImageView) hasViews.findViewById(R.id.tagimg));
        resultText = ((TextView) hasViews.findViewById(R.id.haert_result));
        timePartLayout = hasViews.findViewById(R.id.babyplan_lay);
        rulerBackground = ((ImageView) hasViews.findViewById(R.id.ruler_bg));
        rateLayout = hasViews.findViewById(R.id.heartlay);
        // Runs after every field above is set, since it attaches listeners to the rows and builds
        // the ruler from tagImage and rulerBackground.
        initDialogs();
    }

    public static class HeartInputIntentBuilder
            extends ActivityIntentBuilder<HeartInputActivity_.HeartInputIntentBuilder> {

        private android.support.v4.app.Fragment fragment;

        public HeartInputIntentBuilder(Context context) {
            super(context, HeartInputActivity_.class);
        }

        public HeartInputIntentBuilder(android.support.v4.app.Fragment fragment) {
            // Needs an attached fragment, because getActivity() is read immediately.
            super(fragment.getActivity(), HeartInputActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch path depends on how the builder was made: through the fragment, else
            // through an activity with stored options, otherwise a plain start that ignores
            // requestCode.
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
