/*
 * Binds the balance view and the click handling for this money screen, then hands over to
 * initViews. The notifier is swapped in during super.onCreate, then restored, then fired by the
 * setContentView for the layout, and that is what calls onViewChanged. Each clickable id gets its
 * own listener instance holding this activity.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MoneyMineActivity that binds balanceView and routes the six clickable views to
 * findTopView before initViews runs.
 */
public final class MoneyMineActivity_
    extends MoneyMineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_moneymine);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        balanceView = ((TextView) hasViews.findViewById(R.id.balanceView));
        // Listeners are attached before initViews runs, so initViews can replace any of them by
        // setting its own listener on the same view.
        setClickListener(hasViews.findViewById(R.id.baseheader_back), new MoneyMineClickListener(this));
        setClickListener(hasViews.findViewById(R.id.baseheader_func), new MoneyMineClickListener1(this));
        setClickListener(hasViews.findViewById(R.id.btnBillDetail), new MoneyMineClickListener2(this));
        setClickListener(hasViews.findViewById(R.id.vExchange), new MoneyMineClickListener3(this));
        setClickListener(hasViews.findViewById(R.id.vExchangeList), new MoneyMineClickListener4(this));
        setClickListener(hasViews.findViewById(R.id.vFaqs), new MoneyMineClickListener5(this));
        initViews();
    }

    /**
     * A null view, from an id not present in the layout, is skipped rather than failing; that
     * control then does nothing when tapped.
     */
    private static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

}
