/*
 * During the base onCreate a private notifier is current and this activity is registered on it;
 * after the previous notifier is restored the layout is set. Every setContentView overload
 * notifies once content is in place, which calls initViews. No fields are bound here, so initViews
 * finds its own views.
 */
package com.bm.ui.communication;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of CityListActivity. It sets the layout after the base onCreate, then calls
 * initViews(); the header comes from the base class.
 */
public final class CityListActivity_ extends CityListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate has finished, so initViews runs only once creation is
        // complete.
        setContentView(R.layout.layout_act_citylist);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change, not only the first, calls initViews again.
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
        initViews();
    }
}
