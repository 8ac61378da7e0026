/*
 * Extends CityTimeTableActivity and binds the layout's views to the fields it inherits, using the
 * AndroidAnnotations view-notification API. onCreate makes its own OnViewChangedNotifier current
 * while init_ registers this activity as a listener, runs the parent onCreate, restores the
 * previous notifier and then sets the layout. Each setContentView override then notifies
 * listeners, which leads to onViewChanged looking up the views by id and calling initViews. The
 * nested builder creates intents that target this class and starts them from a fragment or a
 * context.
 */
package com.bm.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvemex.ui.components.TimeTablePanel;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestActivity_ extends CityTimeTableActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. Listeners registered in init_ land in it because it is
     * the current notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the one it replaced, so that one
        // can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before the layout is set keeps later registrations out
        // of this activity's notifier. The setContentView overrides still notify through the field
        // directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so views are bound and initViews runs
        // only once the parent's onCreate has finished.
        setContentView(R.layout.layout_act_test);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the view hierarchy is in place is what lets onViewChanged find the
        // views by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static TestActivityIntentBuilder intentBuilder(Context context) {
        return new TestActivityIntentBuilder(context);
    }

    public static TestActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new TestActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its expected widget type. An id that maps to a different widget
        // throws ClassCastException, and an id absent from the layout leaves the field null.
        provinceSpinner = ((Spinner) hasViews.findViewById(R.id.province));
        chartView = ((ImageView) hasViews.findViewById(R.id.time_image));
        showButton = ((Button) hasViews.findViewById(R.id.btnShow));
        zoneSpinner = ((Spinner) hasViews.findViewById(R.id.zone));
        timeTablePanel = ((TimeTablePanel) hasViews.findViewById(R.id.time_panel));
        citySpinner = ((Spinner) hasViews.findViewById(R.id.city));
        resultText = ((TextView) hasViews.findViewById(R.id.testText));
        // initViews runs only after all seven fields have been assigned.
        initViews();
    }

    public static class TestActivityIntentBuilder
        extends ActivityIntentBuilder<TestActivityIntentBuilder>
    {

        private Fragment fragment;

        public TestActivityIntentBuilder(Context context) {
            super(context, TestActivity_.class);
        }

        public TestActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached;
            // getActivity returns null before that.
            super(fragment.getActivity(), TestActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through the fragment routes the result to the fragment. Otherwise an
            // Activity context starts for a result with any stored options. Any other context can
            // only start the activity without a result, and requestCode is ignored.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (((context) instanceof Activity)) {
                    android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
