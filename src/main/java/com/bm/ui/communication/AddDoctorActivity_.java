/*
 * While the base onCreate runs, a private view-change notifier is current and this activity is
 * registered on it; the previous notifier is then restored and the layout set. Each setContentView
 * overload notifies after setting content, and onViewChanged binds the pager and tab indicator
 * before initViews, so initViews always sees them assigned.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.viewpagerindicator.TabPageIndicator;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of SearchDoctorTabsActivity, the four-tab find-a-doctor screen. It sets the layout after the base onCreate, binds the views and then
 * calls initViews().
 */
public final class AddDoctorActivity_ extends SearchDoctorTabsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched before super.onCreate, so the inflater is already set while the base creation
        // runs.
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        super.onCreate(savedInstanceState);
        // Restoring here keeps registrations made after this point by other objects off this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs the setContentView override below, which binds the views and calls initViews.
        setContentView(R.layout.layout_act_search_doctor);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView means findViewById sees the new layout; every
        // later content change binds and calls initViews again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, the field is set to null and initViews still runs.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        tabIndicator = ((TabPageIndicator) hasViews.findViewById(R.id.tabIndicator));
        initViews();
    }
}
