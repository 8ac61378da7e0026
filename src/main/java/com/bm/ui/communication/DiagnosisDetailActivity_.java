/*
 * Creation keeps a private view-change notifier current during the base onCreate, registers this
 * activity on it, restores the previous notifier and sets the layout; each setContentView override
 * notifies, and onViewChanged fills seven fields before calling init. openBuySucceed is moved to
 * the main thread: a ShowSucceedRunnable is posted and reaches the superclass through
 * callSuperOpenBuySucceed.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.data.entity.DiagnosisInfo;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of DiagnosisDetailActivity. It sets the layout after the base onCreate, binds the views and then
 * calls init().
 */
public final class DiagnosisDetailActivity_ extends DiagnosisDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so openBuySucceed's superclass body always runs on the main thread,
     * whichever thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted runnable reach the superclass implementation.
    static void callSuperOpenBuySucceed(DiagnosisDetailActivity_ activity, DiagnosisInfo info) {
        activity.superOpenBuySucceed(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so the fields are bound and init runs right after the
        // layout is set.
        setContentView(R.layout.layout_act_diagnosisdetail);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null, and a view of the wrong type throws
        // ClassCastException during binding.
        doctorNameView = ((TextView) hasViews.findViewById(R.id.order_doctor_name));
        hospitalView = ((TextView) hasViews.findViewById(R.id.order_hospital));
        timeView = ((TextView) hasViews.findViewById(R.id.order_timepart));
        priceView = ((TextView) hasViews.findViewById(R.id.order_price));
        telInput = ((EditText) hasViews.findViewById(R.id.order_tel));
        descInput = ((EditText) hasViews.findViewById(R.id.order_desc));
        buyButton = ((Button) hasViews.findViewById(R.id.buy_btn));
        // init runs only once all seven fields are assigned, and again on each later content
        // change.
        init();
    }

    @Override
    public void openBuySucceed(DiagnosisInfo info) {
        // The info object is held by the runnable until it runs; the call returns before the
        // superclass sees it.
        handler_.post(new ShowSucceedRunnable(this, info));
    }

    private void superOpenBuySucceed(DiagnosisInfo info) {
        // Reached only from the static helper; calling openBuySucceed here would post again.
        super.openBuySucceed(info);
    }
}
