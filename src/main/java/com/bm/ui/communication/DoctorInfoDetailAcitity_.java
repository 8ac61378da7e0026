/*
 * Builds the doctor detail screen on top of DoctorInfoDetailAcitity. onCreate runs the base setup
 * and then sets the layout, which looks up seven views into the base class's fields and only after
 * that calls initViews, so initViews can rely on those fields being set. showDoctor may be called
 * from any thread, because it hands the doctor to the base implementation on the main looper.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.Doctor;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of DoctorInfoDetailAcitity. It sets the layout after the base onCreate, binds the views and then
 * calls initViews().
 */
public final class DoctorInfoDetailAcitity_ extends DoctorInfoDetailAcitity implements HasViews, OnViewChangedListener {

    /**
     * Receives the listeners registered during onCreate, and after each setContentView it is told
     * to run them against this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering while this activity's notifier is current is what makes onViewChanged run
        // once the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered elsewhere off this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the base setup runs before any view is bound.
        setContentView(R.layout.layout_act_doctorinfodetail);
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
        nameView = ((TextView) hasViews.findViewById(R.id.contact_name));
        hospitalView = ((TextView) hasViews.findViewById(R.id.d_hospital));
        dutyView = ((TextView) hasViews.findViewById(R.id.d_duty));
        goodAtView = ((TextView) hasViews.findViewById(R.id.d_good));
        descrView = ((TextView) hasViews.findViewById(R.id.d_info));
        departView = ((TextView) hasViews.findViewById(R.id.d_depart));
        headView = ((ImageView) hasViews.findViewById(R.id.d_head));
        initViews();
    }

    @Override
    public void showDoctor(final Doctor d) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main thread, so the caller returns before the doctor is
                // shown.
                DoctorInfoDetailAcitity_.super.showDoctor(d);
            }
        });
    }
}
