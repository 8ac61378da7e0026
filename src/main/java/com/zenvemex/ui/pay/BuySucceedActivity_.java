/*
 * Wires BuySucceedActivity to layout_act_buysucceed in a fixed order. This listener is registered
 * on a private notifier during super.onCreate, the previous notifier is restored, and the layout
 * is then set so that the notifier calls onViewChanged.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BuySucceedActivity that binds its views from layout_act_buysucceed before initViews runs.
 */
public final class BuySucceedActivity_
    extends BuySucceedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before setContentView keeps registrations made elsewhere
        // off this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_buysucceed);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        timeView = ((TextView) hasViews.findViewById(R.id.tv_time_text));
        doctorView = ((TextView) hasViews.findViewById(R.id.tv_doctor_text));
        checkButton = ((Button) hasViews.findViewById(R.id.iv_check));
        // initViews runs inside onViewChanged, so it sees the three fields assigned; an id missing
        // from the layout leaves its field null.
        initViews();
    }

}
