/*
 * Binds the heart-rate detail screen's views and sends its drawPoint call to the UI thread for
 * BluetoothHeartDetailActivity. onCreate registers on this instance's notifier, restores the
 * previous notifier and loads the layout; loading fires onViewChanged, which assigns the chart,
 * text, button and icon fields and then calls initDialogs. drawPoint posts a task that reaches the
 * superclass body through callSuperDrawPoint and a private bridge. The nested builder starts the
 * screen.
 */
package com.bm.ui.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothHeartDetailActivity_
    extends BluetoothHeartDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * A main-looper Handler, so drawPoint work runs on the UI thread whichever thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted task reach the superclass implementation.
    static void callSuperDrawPoint(BluetoothHeartDetailActivity_ activity, int position) {
        // A package-level static entry, so the posted task can reach the private bridge.
        activity.superDrawPoint(position);
    }

    public static BluetoothHeartDetailBuilder_ intent(Context context) {
        return new BluetoothHeartDetailBuilder_(context);
    }

    public static BluetoothHeartDetailBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BluetoothHeartDetailBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate runs before the layout loads, so chart, nameText and the other
        // view fields are still null at that point.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_bluetooth_heart_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // If an id is missing, its field stays null. If it names a different widget type, the cast
        // throws.
        chart = ((JChart) hasViews.findViewById(R.id.jchart));
        nameText = ((TextView) hasViews.findViewById(R.id.tvWeek));
        playButton = ((ImageButton) hasViews.findViewById(R.id.btnPlay));
        waveIcon = ((ImageView) hasViews.findViewById(R.id.imgResult));
        timeText = ((TextView) hasViews.findViewById(R.id.tvDate));
        rateText = ((TextView) hasViews.findViewById(R.id.tvHeartRate));
        shareButton = ((ImageView) hasViews.findViewById(R.id.icon));
        // initDialogs is called only after all seven fields are bound.
        initDialogs();
    }

    @Override
    public void drawPoint(final int position) {
        // Positions reach the superclass in the order posted. Even a call made on the UI thread
        // returns before the drawing happens.
        handler_.post(new ShowHeartRunnable(this, position));
    }

    public static class BluetoothHeartDetailBuilder_
        extends ActivityIntentBuilder<BluetoothHeartDetailBuilder_>
    {

        private Fragment fragment_;

        public BluetoothHeartDetailBuilder_(Context context) {
            super(context, BluetoothHeartDetailActivity_.class);
        }

        public BluetoothHeartDetailBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BluetoothHeartDetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment gets the result in its onActivityResult. Any non-Activity Context starts
            // the activity with no result and ignores requestCode.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * Calls super directly so that the posted task does not re-enter the override and post again.
     */
    private void superDrawPoint(int position) {
        super.drawPoint(position);
    }

}
