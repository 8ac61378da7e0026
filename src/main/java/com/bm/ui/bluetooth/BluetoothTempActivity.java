/*
 * Drives a Bluetooth temperature-measuring screen. On resume it asks the shared
 * BluetoothConnectionManager to start. The manager's start, connect, failure and stop callbacks
 * move connectionState between NONE, CONNECTING and CONNECTED, and captureScreen turns that state
 * into a progress ring status and a repeating pulse animation. Data batches arrive through
 * DataProcessedListener and are routed by the manager's data type: one-shot batches are averaged,
 * shown, saved and end the session, while realtime batches are averaged and appended to the chart.
 * Each session end waits 20 seconds and then, through MeasureTask, starts again if the state is
 * still NONE.
 */
package com.bm.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.data.entity.event.ProcessFinishedEvent;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.TempData;
import com.bm.ui.bluetooth.device.BluetoothConnectionManager;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnServiceStateChangeListener;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.bm.ui.heart.AvatarPickerActivity;
import com.bm.ui.heart.HeartListActivity_;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Also acts as the chart's JChart.a_2 callback target, whose a(float) writes the received value
 * into the temperature text.
 */
@EActivity(R.layout.layout_act_bluetooth_temp)
public class BluetoothTempActivity extends AvatarPickerActivity implements View.OnClickListener,
        OnConnectListener, OnServiceStateChangeListener, JChart.a_2 {
    public static final String EXTRA_TO_LIST_HEART = "to_list_heart";
    public static final String EXTRA_TEMP = "temp";
    @ViewById
    protected TextView temperatureText, titleText;
    @ViewById
    protected ImageView pulseIcon;
    @ViewById
    protected JChart chart;
    @ViewById
    protected TitleContentBox pregnancyWeekCard, durationCard, timeCard;
    @ViewById
    protected Button startButton, stopButton;
    @ViewById
    protected CircularProgressView progressView;
    @ViewById
    protected View contentView;
    /**
     * Shared manager obtained in initDialogs and null until then, which is why onPause, finish and
     * onDestroy check it before stopping it.
     */
    protected BluetoothConnectionManager service;

    /**
     * Starts at NONE so the first onResume can start the manager; every callback that changes it
     * calls captureScreen afterwards to refresh the ring and the pulse.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    /**
     * Kept as a single instance so stopPulse can remove exactly the callback that startPulse
     * posted.
     */
    private Runnable pulseRunnable = new PulseTask(this);

    /**
     * Holds every realtime record received so far; its size before a batch is added gives the x
     * index of that batch's first chart point.
     */
    private List<TempData> tempRecords = new ArrayList<>();
    /**
     * Grows across realtime batches and is handed to the chart whole each time, not just the new
     * points.
     */
    List<PointF> chartPoints = new ArrayList<>();


    @AfterViews
    protected void initDialogs() {
        service = BluetoothConnectionManager.getInstance(this);
        // The "noheader" extra hides the header entirely and skips the status-bar spacer set-up
        // below.
        if (getIntent().getBooleanExtra("noheader", false)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setHeaderTitle(R.string.jh_tx);
            header.setHeaderTitleColor(getResources().getColor(R.color.theme_content_color));
            header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
            header.setBackOnClickLinstener(this);
            header.setBackButtonText("");
            header.setRightButtonText("");
            header.setRightButtonBackgroud(R.drawable.nav_menu_his);
            header.setFuncButtonSize(Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
            header.setRightBtnOnClicklistener(this);
            header.setBackgroundResource(R.color.transparent);

            adjustContentBelowHeader();
            // Only on API 19 or later, with a translucent status bar, is contentView turned into a
            // spacer of status-bar height.
            if (android.os.Build.VERSION.SDK_INT >= 19 && Util.isTranslucentStatus(getWindow())) {
                findTopView(contentView);
            }
        }

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
        pulseIcon.setEnabled(false);
        timeCard.setTitle("监护时间");
        timeCard.setContent(TimeUtils.formatShortDateTime(new Date()));
        pregnancyWeekCard.setTitle("已孕");
        pregnancyWeekCard.setContent(String.format(getString(R.string.jh_week_day), getApp().getPregnancyWeeksLeft(), getApp().getRemainingDaysOfWeek()));
        durationCard.setTitle("监护时长");
        durationCard.setContent("00:00");

        temperatureText.setTypeface(typeFace);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        progressView.setCurrentGlobalAngle(-90);
        // Listeners are registered before captureScreen so that manager callbacks reach this
        // activity; if any call throws, the method returns and ChartClearTask is never posted.
        try {
            service.loadSupportedDevices(DeviceType.TEMP);
            service.setOnDataProcessedListener(new DataProcessedListener());
            service.setOnConnectListener(this);
            service.setOnServiceStateChangeListener(this);
            captureScreen();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Runs the chart task on the UI thread after a 100 ms delay instead of immediately.
        chart.postDelayed(new ChartClearTask(this), 100L);
    }

    /**
     * Makes the given view visible and sets its layout height to the status bar height in pixels.
     */
    private void findTopView(View contentView) {
        contentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = Util.getStatusBarHeight(BluetoothTempActivity.this);
        contentView.setLayoutParams(params);
    }

    @UiThread
    protected void showChart(String key, List<PointF> points) {
        chart.a(key);
        this.chart.a(key, points);
        this.chart.setOnMiddleValueListener(this);
        this.chart.b();
    }

    /**
     * Receives the whole accumulated chartPoints list and, after b(), passes the last point's
     * index to a(int): for example, 5 points give index 4. handleRealtimeData only calls it after
     * adding points, so the index is never -1 there.
     */
    @UiThread
    protected void appendChartPoints(String key, List<PointF> points) {
        this.chart.b(key, points);
        this.chart.setOnMiddleValueListener(this);
        this.chart.b();

        this.chart.a(points.size() - 1);
    }

    @Override
    public void onClick(View v) {

        // The back button finishes the screen, which also stops the manager. The header's right
        // button opens the heart list, and the tip and share ids open a help page or a screenshot
        // dialog.
        switch (v.getId()) {
            case R.id.baseheader_back: {
                finish();
                break;
            }
            case R.id.icon_tip: {
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getString(R.string.tip_sweet));
                bundle1.putString("filename", "heart_tips.html");
                // Keys are image file names and values are asset URLs, passed in the bundle to the
                // description page.
                bundle1.putString("img_jh_ts01@2x.png", "file:///android_asset/img_jh_ts_new.png");
                bundle1.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
                startPage(ProductDescHeartActivity_.class, bundle1);
                break;

            }
            case R.id.icon_share: {
                showScreenshotDialog();
                break;
            }
            case R.id.baseheader_func: {
                startPage(HeartListActivity_.class);
                break;
            }
        }
    }

    /**
     * UI-thread wrapper that forwards a point index to the chart's a(int).
     */
    @UiThread
    protected void scrollChartTo(int position) {
        chart.a(position);
    }

    /**
     * 根据情况不同刷新屏幕
     */
    @UiThread
    protected void captureScreen() {
        // NONE stops the pulse and empties the ring. CONNECTING shows progress without touching
        // the pulse. CONNECTED starts the pulse and fills the ring.
        switch (this.connectionState) {
            case NONE:
                stopPulse();
                progressView.setStatus(CircularProgressView.ProgressStatus.NONE);
                break;
            case CONNECTING:
                progressView.setStatus(CircularProgressView.ProgressStatus.PROGRESSING);
                break;
            case CONNECTED:
                startPulse();
                progressView.setStatus(CircularProgressView.ProgressStatus.FULL);
                break;
            default:
                break;
        }
    }

    /**
     * 开始跳动
     */
    private void startPulse() {
        // Removing first keeps repeated CONNECTED refreshes from queueing a second self-reposting
        // PulseTask, which would double the pulse rate.
        stopPulse();
        pulseIcon.post(pulseRunnable);
    }

    /**
     * 停止跳动
     */
    private void stopPulse() {
        // Removing the pending post also ends PulseTask's one-second repost chain.
        pulseIcon.removeCallbacks(pulseRunnable);
    }

    /**
     * Plays one 700 ms beat. The first 300 ms grow the icon to 1.2x while fading it to 0.4 alpha;
     * then, from 300 ms, a 400 ms phase goes from 1.2x to 0.8x and from alpha 0.5 to 1. Both scale
     * about the view centre and neither fills after, so the icon returns to normal before
     * PulseTask's next run one second later.
     */
    void playPulseAnimation(View v) {
        AnimationSet set = new AnimationSet(false);
        AnimationSet inSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1, 1.2f, 1, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alpha = new AlphaAnimation(1, 0.4f);
        inSet.addAnimation(scale);
        inSet.addAnimation(alpha);
        inSet.setDuration(300);
        inSet.setInterpolator(new AccelerateDecelerateInterpolator());
        inSet.setFillAfter(false);

        AnimationSet outSet = new AnimationSet(true);
        scale = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        alpha = new AlphaAnimation(0.5f, 1f);
        outSet.addAnimation(scale);
        outSet.addAnimation(alpha);
        outSet.setStartOffset(300);
        outSet.setDuration(400);
        outSet.setInterpolator(new AccelerateDecelerateInterpolator());
        outSet.setFillAfter(false);

        set.addAnimation(inSet);
        set.addAnimation(outSet);
        v.startAnimation(set);
    }

    private boolean hasData(List<TempData> records) {
        // True only for a non-null list with at least one record.
        return records != null && records.size() != 0;
    }

    final void startMeasuring() {
        // Acts only in NONE, so a MeasureTask firing during a session does nothing. The manager is
        // stopped before starting so that each start begins from the stopped state, and any
        // exception is shown as a message instead of propagating.
        if (this.connectionState == ConnectionState.NONE) {
            try {
                service.stopManager();
                service.startManager();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * Dispatches one background save per record; an empty list dispatches nothing.
     */
    protected void saveTempList(List<TempData> records) {
        for (TempData r : records) {
            saveTempData(r);
        }
    }

    @Background
    protected void saveTempData(TempData r) {
        onSaveStarted();
        try {
            Logger.verbose("保存体温监护数据:" + r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSaveComplete();
    }

    @UiThread
    protected void showSaveComplete() {
        showMessage("体温数据保存完毕");
    }

    @UiThread
    protected void onSaveStarted() {
    }

    /**
     * Casts each element to TempData, so any other element type throws ClassCastException. The
     * mean is shown to two decimals: for example, 36.5 and 37.0 sum to 73.5 and show "36.75". The
     * session then ends: the state returns to NONE and, unless the activity is finishing, the next
     * measure is scheduled 20 s later.
     */
    private List<TempData> handleOnceData(List data) {
        double tempCount = 0;
        List<TempData> result = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (Object o : data) {
                Logger.verbose("data:" + Util.toJson(o));
                TempData r = (TempData) o;
                result.add(r);
                tempCount += r.temperature;
            }
            showTemperature(temperatureText, String.format("%.2f", tempCount / data.size()));
        }
        if (hasData(result))
            saveTempList(result);
        // Posted even when the batch held no records, in addition to the message from each
        // per-record save.
        showSaveComplete();
        connectionState = ConnectionState.NONE;
        captureScreen();
        if (!isFinishing())
            scheduleNextMeasure();

        return result;
    }

    /**
     * Unlike handleOnceData, this keeps the session open and neither saves nor schedules. With 3
     * earlier records and a batch of 36.4 and 36.8, points (3, 36.4) and (4, 36.8) are added and
     * "36.60" is shown, which is the batch mean rather than the overall mean.
     */
    private void handleRealtimeData(List data) {
        double tempCount = 0;
        // Read before addAll so that the first new point gets the old size as its x.
        int index = tempRecords.size();
        if (data != null && data.size() > 0) {
            tempRecords.addAll(data);
            for (Object o : data) {
                Logger.verbose("data:" + Util.toJson(o));
                TempData r = (TempData) o;
                tempCount += r.temperature;
                chartPoints.add(new PointF(index++, (float) r.temperature));
            }
            showTemperature(temperatureText, String.format("%.2f", tempCount / data.size()));

            appendChartPoints("temp", chartPoints);
        }

    }

    /**
     * 完成事件处理
     *
     * @param event
     */
    public void onEventMainThread(ProcessFinishedEvent event) {
        // EventBus delivers this on the main thread while the activity is registered, between
        // onResume and onPause; like a failed connection, it ends the session and schedules the
        // next measure.
        connectionState = ConnectionState.NONE;
        captureScreen();
        if (!isFinishing())
            scheduleNextMeasure();

    }

    /**
     * 每隔20秒获取一次。
     */
    private void scheduleNextMeasure() {
        // Posted on the header view with a 20000 ms delay; the MeasureTask restarts the manager
        // only if the state is still NONE when it fires.
        header.postDelayed(new MeasureTask(this), 20000L);
    }

    @UiThread
    protected void showTemperature(TextView target, String temp) {
        // Runs through @UiThread so data callbacks arriving on other threads can update the text
        // view.
        target.setText(temp);
    }

    /**
     * 连接回调
     */
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        connectionState = ConnectionState.CONNECTED;
        captureScreen();
    }

    @Override
    public void onConnectionFailed() {
        // A failed connection ends the session like a finished one, retrying after 20 s unless the
        // activity is finishing.
        connectionState = ConnectionState.NONE;
        captureScreen();
        if (!isFinishing())
            scheduleNextMeasure();
    }

    @Override
    public void onDeviceBound(BluetoothDevice device) {

    }

    @Override
    public void onServiceStop() {
        // Unlike a failure or a finished process, a stop does not schedule another measure.
        connectionState = ConnectionState.NONE;
        captureScreen();
    }

    @Override
    public void onServiceStart() {
        // A started manager only counts as connecting; CONNECTED is set later by
        // onDeviceConnected.
        connectionState = ConnectionState.CONNECTING;
        captureScreen();
    }

    @Override
    protected void onResume() {
        // startMeasuring runs before EventBus registration and super.onResume; any exception that
        // escapes it is only printed.
        try {
            startMeasuring();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the manager on every pause and unregisters, so ProcessFinishedEvent is not
        // received while paused.
        if (service != null) {
            service.stopManager();
        }
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    class DataProcessedListener extends OnDataProcessedListener.Stub {

        @Override
        public void onDataProcessed(List data) throws RemoteException {
            System.out.println("onDataProcessed:" + data);
            // Null or empty batches are dropped before the data type is read; a type other than
            // ONCE or REALTIME matches no case, so its batch is ignored.
            if (data == null || data.size() == 0) {
                return;
            }
            Logger.verbose("处理方式:" + service.getDataType());
            switch (service.getDataType()) {
                case ONCE:
                    handleOnceData(data);
                    break;

                case REALTIME:
                    handleRealtimeData(data);
                    break;
            }
        }
    }

    /**
     * NONE means idle and ready to start; CONNECTING follows onServiceStart, and CONNECTED follows
     * onDeviceConnected.
     */
    public enum ConnectionState {
        NONE, CONNECTING, CONNECTED;

    }

    @Override
    public void a(float v) {
        // Shows the value truncated toward zero as an integer, replacing the two-decimal average:
        // for example, 36.8 is shown as "36".
        temperatureText.setText("" + (int) v);
    }

    @Override
    public void finish() {
        // Exceptions from stopping are ignored so that finishing always posts the
        // MainFormSwitchEvent and completes.
        try {
            if (service != null) {
                service.stopManager();
            }
        } catch (Exception e) {

        }

        EventBus.getDefault().post(new MainFormSwitchEvent(0));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the manager once more during destruction, ignoring failures so that
        // super.onDestroy still runs.
        try {
            if (service != null) {
                service.stopManager();
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }

}
