/*
 * Creation makes a private view-change notifier current while the base onCreate runs, registers
 * this activity on it, restores the previous notifier and then sets the layout; each
 * setContentView override notifies, and onViewChanged fills five view fields before initViews.
 * prepareData never runs the superclass body itself: it queues a CogDetailLoadTask and returns.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvemex.ui.components.MTextView;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the partner-site page's views after the layout is set and runs prepareData on a
 * background executor.
 */
public final class CogDetailActivity_ extends CogDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registerOnViewChangedListener adds this activity to it,
        // which is how notifyViewChanged below reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored before any content is set, so registrations made after onCreate do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so the views are bound as soon as the layout exists.
        setContentView(R.layout.layout_act_h24detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast; a view of another type under that id throws ClassCastException, and
        // an id absent from the layout leaves the field null.
        consultButton = ((Button) hasViews.findViewById(R.id.btnConsult));
        descView = ((MTextView) hasViews.findViewById(R.id.desc));
        nameView = ((TextView) hasViews.findViewById(R.id.comm_online_24_name));
        iconView = ((ImageView) hasViews.findViewById(R.id.comm_online_24_icon));
        departView = ((TextView) hasViews.findViewById(R.id.comm_online_24_depart));
        // Called only after all five fields are assigned.
        initViews();
    }

    @Override
    public void prepareData() {
        // Returns at once, so the superclass prepareData runs off the main thread.
        BackgroundExecutor.execute(new CogDetailLoadTask(this, "", 0, ""));
    }

    // Lets the task reach the superclass; calling prepareData() would queue another task.
    void superPrepareData() {
        super.prepareData();
    }
}
