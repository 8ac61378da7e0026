/*
 * Binds the heart-rate monitor screen's views and moves its UI and saving calls onto the right
 * threads for HeartRateMonitorActivity. After the layout loads, onViewChanged assigns the
 * superclass view fields and then calls initDialogs. The UI overrides do not run the work
 * directly. Each one posts a task object to a main-looper Handler, and saveRecord sends its task
 * to BackgroundExecutor instead. The static callSuper helpers and private super bridges let those
 * tasks reach the superclass bodies without going back through these overrides. The nested builder
 * starts the screen.
 */
package com.bm.ui.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.ui.bluetooth.bean.FhrData;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothHeartActivity_
    extends HeartRateMonitorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * A Handler on the main looper runs posted tasks on the UI thread one by one, in the order
     * they were posted, even when the caller is a background thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperShowSaveSuccess(BluetoothHeartActivity_ activity) {
        // The private bridge is reached only through this package-level static method, so task
        // classes in the package can use it.
        activity.superShowSaveSuccess();
    }

    static void callSuperMoveChart(BluetoothHeartActivity_ activity, int position) {
        activity.superMoveChart(position);
    }

    static void callSuperShowText(BluetoothHeartActivity_ activity, TextView key, String url) {
        activity.superShowText(key, url);
    }

    static void callSuperShowPlayButton(BluetoothHeartActivity_ activity, HeartRate heartRate) {
        activity.superShowPlayButton(heartRate);
    }

    static void callSuperShowDuration(BluetoothHeartActivity_ activity, TitleContentBox item, FhrData fhrData) {
        activity.superShowDuration(item, fhrData);
    }

    static void callSuperAppendChartData(BluetoothHeartActivity_ activity, String key, List pointFList) {
        activity.superAppendChartData(key, pointFList);
    }

    static void callSuperCaptureScreen(BluetoothHeartActivity_ activity) {
        activity.superCaptureScreen();
    }

    static void callSuperSaveRecord(BluetoothHeartActivity_ activity, HeartRate heartRate) {
        activity.superSaveRecord(heartRate);
    }

    static void callSuperSetChartData(BluetoothHeartActivity_ activity, String key, List pointFList) {
        activity.superSetChartData(key, pointFList);
    }

    static void callSuperOnSaveStart(BluetoothHeartActivity_ activity) {
        activity.superOnSaveStart();
    }

    static void callSuperHidePlayButton(BluetoothHeartActivity_ activity) {
        activity.superHidePlayButton();
    }

    public static BluetoothHeartActivityBuilder_ intent(Context context) {
        return new BluetoothHeartActivityBuilder_(context);
    }

    public static BluetoothHeartActivityBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BluetoothHeartActivityBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this instance's notifier is current so that the registration lands
        // on it. The previous notifier is restored before the layout loads.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Until this call returns, every view field below is still null, including during
        // super.onCreate.
        setContentView(R.layout.layout_act_bluetooth_heart);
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
        // Each lookup casts to the field's type, so a layout whose id points to a different widget
        // throws ClassCastException. An id missing from the layout leaves that field null.
        statusBarView = hasViews.findViewById(R.id.hideView);
        titleText = ((TextView) hasViews.findViewById(R.id.tvUnit));
        animationView = ((ImageView) hasViews.findViewById(R.id.icon));
        progressView = ((CircularProgressView) hasViews.findViewById(R.id.progressImage));
        timeItem = ((TitleContentBox) hasViews.findViewById(R.id.vTime));
        durationItem = ((TitleContentBox) hasViews.findViewById(R.id.vTestTime));
        rightButton = ((Button) hasViews.findViewById(R.id.icon_tip));
        heartChart = ((JChart) hasViews.findViewById(R.id.jchart));
        heartRateText = ((TextView) hasViews.findViewById(R.id.tvHeartRate));
        weekItem = ((TitleContentBox) hasViews.findViewById(R.id.vPDate));
        leftButton = ((Button) hasViews.findViewById(R.id.icon_share));
        playButton = ((ImageButton) hasViews.findViewById(R.id.btnPlay));
        // initDialogs runs last, after every view field is assigned.
        initDialogs();
    }

    @Override
    public void moveChart(final int position) {
        // Posting defers the work even when the caller is already on the UI thread: it runs after
        // the current message finishes, not before this method returns.
        handler_.post(new ShowValueRunnable(this, position));
    }

    @Override
    public void showSaveSuccess() {
        // Like each overridden UI method here, this only posts a task built from this activity.
        // Any work happens later when the main looper runs it.
        handler_.post(new RefreshRunnable(this));
    }

    @Override
    public void captureScreen() {
        handler_.post(new ResetRunnable(this));
    }

    @Override
    public void appendChartData(final String key, final List<PointF> pointFList) {
        handler_.post(new ShowWaveRunnable(this, key, pointFList));
    }

    @Override
    public void onSaveStart() {
        handler_.post(new ClearRunnable(this));
    }

    @Override
    public void hidePlayButton() {
        handler_.post(new UpdateRunnable(this));
    }

    @Override
    public void showText(final TextView key, final String url) {
        handler_.post(new SetTextRunnable(this, key, url));
    }

    @Override
    public void setChartData(final String key, final List<PointF> pointFList) {
        handler_.post(new ShowChartRunnable(this, key, pointFList));
    }

    @Override
    public void showPlayButton(final HeartRate heartRate) {
        handler_.post(new ShowRateRunnable(this, heartRate));
    }

    @Override
    public void showDuration(final TitleContentBox item, final FhrData fhrData) {
        handler_.post(new PlotDataRunnable(this, item, fhrData));
    }

    @Override
    public void saveRecord(final HeartRate heartRate) {
        // This is the one override that runs off the UI thread. The task goes to
        // BackgroundExecutor along with the record, so anything it does to the views has to be
        // posted back.
        BackgroundExecutor.execute(new SaveHeartRateTask(this, "", 0, "", heartRate));
    }

    public static class BluetoothHeartActivityBuilder_
        extends ActivityIntentBuilder<BluetoothHeartActivityBuilder_>
    {

        private Fragment fragment_;

        public BluetoothHeartActivityBuilder_(Context context) {
            super(context, BluetoothHeartActivity_.class);
        }

        public BluetoothHeartActivityBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BluetoothHeartActivity_.class);
            fragment_ = fragment;
        }

        /**
         * A fragment-built request routes through the fragment for its onActivityResult. An
         * Activity context uses ActivityCompat with the stored options. Any other Context starts
         * the activity without a result, and requestCode is ignored.
         */
        @Override
        public void startForResult(int requestCode) {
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
     * Each bridge calls super explicitly. If a task called the public override instead, it would
     * post another task, and that would repeat without end.
     */
    private void superShowSaveSuccess() {
        super.showSaveSuccess();
    }

    private void superMoveChart(int position) {
        super.moveChart(position);
    }

    private void superShowText(TextView key, String url) {
        super.showText(key, url);
    }

    private void superShowPlayButton(HeartRate heartRate) {
        super.showPlayButton(heartRate);
    }

    private void superShowDuration(TitleContentBox item, FhrData fhrData) {
        super.showDuration(item, fhrData);
    }

    private void superAppendChartData(String key, List pointFList) {
        super.appendChartData(key, pointFList);
    }

    private void superCaptureScreen() {
        super.captureScreen();
    }

    private void superSaveRecord(HeartRate heartRate) {
        super.saveRecord(heartRate);
    }

    private void superSetChartData(String key, List pointFList) {
        super.setChartData(key, pointFList);
    }

    private void superOnSaveStart() {
        super.onSaveStart();
    }

    private void superHidePlayButton() {
        super.hidePlayButton();
    }

}
