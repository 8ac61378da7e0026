/*
 * Binds the temperature measurement screen's views and moves its UI and saving calls onto the
 * right threads for BluetoothTempActivity. onCreate registers on this instance's notifier,
 * restores the previous notifier and loads the layout; loading fires onViewChanged, which assigns
 * the cards, buttons, chart, progress and text fields and then calls initDialogs. Each UI override
 * posts a task object to a main-looper Handler, while saveTempData sends its task to
 * BackgroundExecutor. The tasks reach the superclass bodies through the static callSuper helpers
 * and private super bridges, not through these overrides.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ui.bluetooth.bean.TempData;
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

public final class BluetoothTempActivity_
    extends BluetoothTempActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The main-looper Handler runs posted tasks on the UI thread one at a time, in posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperCaptureScreen(BluetoothTempActivity_ activity) {
        // A package-level static entry, so task classes in this package can reach the private
        // bridge.
        activity.superCaptureScreen();
    }

    static void callSuperScrollChartTo(BluetoothTempActivity_ activity, int position) {
        activity.superScrollChartTo(position);
    }

    static void callSuperShowTemperature(BluetoothTempActivity_ activity, TextView key, String url) {
        activity.superShowTemperature(key, url);
    }

    static void callSuperSaveTempData(BluetoothTempActivity_ activity, TempData tempData) {
        activity.superSaveTempData(tempData);
    }

    static void callSuperShowChart(BluetoothTempActivity_ activity, String key, List pointFList) {
        activity.superShowChart(key, pointFList);
    }

    static void callSuperOnSaveStarted(BluetoothTempActivity_ activity) {
        activity.superOnSaveStarted();
    }

    static void callSuperAppendChartPoints(BluetoothTempActivity_ activity, String key, List pointFList) {
        activity.superAppendChartPoints(key, pointFList);
    }

    static void callSuperShowSaveComplete(BluetoothTempActivity_ activity) {
        activity.superShowSaveComplete();
    }

    public static BluetoothTempBuilder_ intent(Context context) {
        return new BluetoothTempBuilder_(context);
    }

    public static BluetoothTempBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BluetoothTempBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Until the layout loads below, every view field is null, including during the superclass
        // onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_bluetooth_temp);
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
        // The casts fix each id to a widget type, and a mismatch throws ClassCastException. An id
        // missing from the layout leaves its field null.
        durationCard = ((TitleContentBox) hasViews.findViewById(R.id.vTestTime));
        startButton = ((Button) hasViews.findViewById(R.id.icon_share));
        contentView = hasViews.findViewById(R.id.hideView);
        titleText = ((TextView) hasViews.findViewById(R.id.tvUnit));
        timeCard = ((TitleContentBox) hasViews.findViewById(R.id.vTime));
        stopButton = ((Button) hasViews.findViewById(R.id.icon_tip));
        chart = ((JChart) hasViews.findViewById(R.id.jchart));
        progressView = ((CircularProgressView) hasViews.findViewById(R.id.progressImage));
        temperatureText = ((TextView) hasViews.findViewById(R.id.tvHeartRate));
        pulseIcon = ((ImageView) hasViews.findViewById(R.id.icon));
        pregnancyWeekCard = ((TitleContentBox) hasViews.findViewById(R.id.vPDate));
        // initDialogs runs after all eleven view fields are assigned.
        initDialogs();
    }

    @Override
    public void showChart(final String key, final List<PointF> pointFList) {
        // Even on the UI thread, this returns before the chart changes, because the task runs on a
        // later message.
        handler_.post(new ChartUpdateTask(this, key, pointFList));
    }

    @Override
    public void captureScreen() {
        // This only posts a task built from this activity, the same as each overridden UI method
        // here. Which superclass method the task then runs is decided by that task.
        handler_.post(new SaveStartTask(this));
    }

    @Override
    public void appendChartPoints(final String key, final List<PointF> pointFList) {
        handler_.post(new ChartAppendTask(this, key, pointFList));
    }

    @Override
    public void showTemperature(final TextView key, final String url) {
        handler_.post(new TextUpdateTask(this, key, url));
    }

    @Override
    public void onSaveStarted() {
        handler_.post(new SaveDoneTask(this));
    }

    @Override
    public void scrollChartTo(final int position) {
        // Scroll requests are queued behind any chart tasks posted earlier, so the points added
        // first are in place before the scroll runs.
        handler_.post(new ChartScrollTask(this, position));
    }

    @Override
    public void showSaveComplete() {
        handler_.post(new StartMeasureTask(this));
    }

    @Override
    public void saveTempData(final TempData tempData) {
        // This is the only override here that leaves the UI thread. The task receives the data
        // through BackgroundExecutor, so any view updates it makes have to be posted back.
        BackgroundExecutor.execute(new SaveTempDataTask(this, "", 0, "", tempData));
    }

    public static class BluetoothTempBuilder_
        extends ActivityIntentBuilder<BluetoothTempBuilder_>
    {

        private Fragment fragment_;

        public BluetoothTempBuilder_(Context context) {
            super(context, BluetoothTempActivity_.class);
        }

        public BluetoothTempBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BluetoothTempActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment gets the result in its onActivityResult. An Activity context uses
            // ActivityCompat with the stored options. Any other Context starts the activity with
            // no result.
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
     * post again, and that would repeat without end.
     */
    private void superCaptureScreen() {
        super.captureScreen();
    }

    private void superScrollChartTo(int position) {
        super.scrollChartTo(position);
    }

    private void superShowTemperature(TextView key, String url) {
        super.showTemperature(key, url);
    }

    private void superSaveTempData(TempData tempData) {
        super.saveTempData(tempData);
    }

    private void superShowChart(String key, List pointFList) {
        super.showChart(key, pointFList);
    }

    private void superOnSaveStarted() {
        super.onSaveStarted();
    }

    private void superAppendChartPoints(String key, List pointFList) {
        super.appendChartPoints(key, pointFList);
    }

    private void superShowSaveComplete() {
        super.showSaveComplete();
    }

}
