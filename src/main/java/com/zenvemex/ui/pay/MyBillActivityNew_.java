/*
 * Attaches BillMineActivity to layout_act_billmine_new. With the notifier swapped in,
 * super.onCreate registers this listener, and the later setContentView fires it so the view pager
 * is assigned and setupViews runs.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BillMineActivity that binds its views from layout_act_billmine_new before setupViews runs.
 */
public final class MyBillActivityNew_
    extends BillMineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView is called last, after super.onCreate, so setupViews runs only after the
        // base class's own onCreate work.
        setContentView(R.layout.layout_act_billmine_new);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        setupViews();
    }

}
