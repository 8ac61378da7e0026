/*
 * Shows a bill's detail fields by binding six text views from layout_act_billdetail and then
 * calling initViews. onCreate swaps this instance's notifier in around super.onCreate, registers
 * itself as the listener, and restores the previous notifier afterwards. The later setContentView
 * inflates the layout and fires that notifier, which is what runs onViewChanged.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BillDetailActivity that binds its views from layout_act_billdetail before initViews runs.
 */
public final class BillDetailAcitivity_
    extends BillDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_billdetail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView call fires the notifier again, so a second call would rebind all
        // the fields and rerun initViews.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        serialNumberView = ((TextView) hasViews.findViewById(R.id.liushuihao));
        payTypeView = ((TextView) hasViews.findViewById(R.id.zhifytype));
        currencyView = ((TextView) hasViews.findViewById(R.id.bizhitex));
        payFromView = ((TextView) hasViews.findViewById(R.id.zhifytfrom));
        dateView = ((TextView) hasViews.findViewById(R.id.date));
        balanceView = ((TextView) hasViews.findViewById(R.id.yuertex));
        initViews();
    }

}
