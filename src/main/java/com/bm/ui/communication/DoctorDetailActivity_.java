/*
 * Creation follows the same notifier sequence as the other screens, then onViewChanged fills
 * eleven fields before initViews. showAlert and refreshDoctorInBackground wrap their superclass
 * bodies in anonymous classes that call DoctorDetailActivity_.super directly, so no helper methods
 * are needed: alerts are posted to the main thread and the refresh is queued on
 * BackgroundExecutor.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvemex.ui.components.TimeTablePanel;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of DoctorDetailActivity. It sets the layout after the base onCreate, binds the views and then
 * calls initViews().
 */
public final class DoctorDetailActivity_ extends DoctorDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so alerts show on the main thread even when showAlert is called
     * from a background thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is swapped in are told when content is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so the views are bound and initViews runs right after
        // the layout is set.
        setContentView(R.layout.layout_act_doctordetail);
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
        headView = ((ImageView) hasViews.findViewById(R.id.doctor_detail_icon));
        nameView = ((TextView) hasViews.findViewById(R.id.doctor_detail_name));
        hospitalView = ((TextView) hasViews.findViewById(R.id.doctor_detail_hospital));
        dutyView = ((TextView) hasViews.findViewById(R.id.doctor_detail_duty));
        departView = ((TextView) hasViews.findViewById(R.id.doctor_detail_depart));
        priceView = ((TextView) hasViews.findViewById(R.id.doctor_detail_price));
        addFriendView = ((TextView) hasViews.findViewById(R.id.addfriend));
        chatButton = ((Button) hasViews.findViewById(R.id.gotochat));
        timeTablePanel = ((TimeTablePanel) hasViews.findViewById(R.id.doctor_time_panel));
        timesLayout = ((LinearLayout) hasViews.findViewById(R.id.doctor_detail_times));
        // Assigned without a cast, so this field takes the found view as a plain View.
        infoView = hasViews.findViewById(R.id.doctor_detail_info);
        // Runs only after all eleven fields are assigned.
        initViews();
    }

    @Override
    public void showAlert(final String title, final String message) {
        // title and message are final so the anonymous runnable can capture them until it runs.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the superclass body; calling showAlert here
                // would post another runnable instead.
                DoctorDetailActivity_.super.showAlert(title, message);
            }
        });
    }

    @Override
    public void refreshDoctorInBackground() {
        // Returns at once; the superclass refresh runs later on BackgroundExecutor's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DoctorDetailActivity_.super.refreshDoctorInBackground();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught-exception
                    // handler with the current thread, so a failed refresh is reported the same
                    // way as an uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
