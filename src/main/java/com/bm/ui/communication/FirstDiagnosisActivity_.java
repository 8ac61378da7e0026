/*
 * Adds threading and view binding to FirstDiagnosisActivity. onCreate runs the base setup and then
 * sets the layout, which binds the bind-card button and calls init. loadCardInfo is handed to
 * BackgroundExecutor as a FirstDiagnosisLoadTask, and showCardStatus is queued on the main looper
 * as a FirstDiagnosisMapRunnable, so neither runs on the caller's thread. The static callSuper
 * methods let those helper classes reach the private methods that invoke the base implementations.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import java.util.Map;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of FirstDiagnosisActivity. It sets the layout after the base onCreate, binds the views and then
 * calls init().
 */
public final class FirstDiagnosisActivity_ extends FirstDiagnosisActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperLoadCardInfo(FirstDiagnosisActivity_ activity) {
        activity.superLoadCardInfo();
    }

    static void callSuperShowCardStatus(FirstDiagnosisActivity_ activity, Map item) {
        activity.superShowCardStatus(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Put back after super.onCreate, so only listeners registered during it stay on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_first_diagnosis);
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
        // Bound before init runs, so init finds the button already set.
        bindCardButton = ((Button) hasViews.findViewById(R.id.bt_bindcard));
        init();
    }

    @Override
    public void loadCardInfo() {
        BackgroundExecutor.execute(new FirstDiagnosisLoadTask(this, "", 0, ""));
    }

    @Override
    public void showCardStatus(Map<String, Object> item) {
        // The item is passed as it is to the runnable, and the call returns before the main thread
        // handles it.
        handler_.post(new FirstDiagnosisMapRunnable(this, item));
    }

    private void superLoadCardInfo() {
        super.loadCardInfo();
    }

    private void superShowCardStatus(Map item) {
        super.showCardStatus(item);
    }
}
