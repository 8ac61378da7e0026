/*
 * Drives a Bluetooth heart-rate measurement screen. onShare wires the shared
 * BluetoothConnectionManager's listeners and starts a session, and the connection and service
 * callbacks move state between NONE, CONNECTING and CONNECTED, which captureScreenshot turns into
 * the pulse animation and progress ring. ProcessedDataListener sends one-shot batches to
 * onOnceData, which saves one record per entry, and realtime batches to onRealtimeData, which
 * merges them into fhrData and the pending heartRate; that record is saved with a sound file when
 * a ProcessFinishedEvent arrives. Both paths chart readings under HEART_KEY and offer the latest
 * record for replay, which playRecord animates with a Timer and ChartTickTask. While
 * restartWhenDone is set, finished or failed measurements schedule RestartMeasureTask 20 seconds
 * later, and startMeasure acts only from NONE.
 */
package com.bm.ui.bluetooth.measure;

import android.bluetooth.BluetoothDevice;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.data.entity.event.ProcessFinishedEvent;
import com.bm.util.AppConstants;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;
import com.bm.ui.bluetooth.device.BluetoothConnectionManager;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnServiceStateChangeListener;
import com.bm.ui.mall.MallActivity_;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.bm.ui.heart.HeartListActivity_;
import com.bm.ui.weight.HtmlSpanActivty_;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Serves as the listener for its own buttons, the Bluetooth connect and service callbacks, and the
 * chart's a(float) callback. The onShare, onCancel, onPickImage, onTakePhoto and onDismiss
 * overrides start and stop measuring.
 */
@EFragment
public class HeartMonitorFragment extends ChatShareDialog implements View.OnClickListener
        , DeviceIndicator, ChooserListener, OnConnectListener, OnServiceStateChangeListener, JChart.a_2 {


    /**
     * Used as the series tag in every chart call that takes one, and in onClick as both key and
     * value of the extra passed to the mall page.
     */
    public static final String TO_LIST_HEART_KEY = "to_list_heart";
    public static final String HEART_KEY = "heart";
    /**
     * playRecord strips this suffix from hrHowLong before parseInt. If the stored text ends in
     * anything else, parseInt throws and the catch there leaves the replay unstarted.
     */
    private static final String UNIT_SECOND = "秒";


    /**
     * NONE is the only state from which startMeasure starts a session. onServiceStart sets
     * CONNECTING and onDeviceConnected sets CONNECTED.
     */
    public enum ConnectionState {
        NONE, CONNECTING, CONNECTED
    }

    /**
     * Replay timer created by playRecord; ProcessedDataListener cancels it when new data arrives.
     */
    private Timer timer;

    @ViewById
    protected TextView valueText;
    @ViewById
    protected TextView unitText;
    @ViewById
    protected ImageView heartIcon;

    @ViewById
    protected ImageButton playButton;

    @ViewById
    protected JChart chart;

    @ViewById
    protected TitleContentBox weeksItem;

    @ViewById
    protected TitleContentBox durationItem;

    @ViewById
    protected TitleContentBox timeItem;

    @ViewById
    protected Button shareButton;

    @ViewById
    protected Button listButton;

    @ViewById
    protected Button cartButton;

    @ViewById
    protected Button tipButton;

    @ViewById
    protected CircularProgressView progressView;


    protected BluetoothConnectionManager bluetoothManager;
    /**
     * Written by the connection and service callbacks and reset to NONE after each processed
     * result; captureScreenshot reads it to pick what the UI shows.
     */
    private ConnectionState state = ConnectionState.NONE;
    /**
     * Package-private so ChartTickTask can clear it after its last move; while it is true,
     * playRecord ignores further replay clicks.
     */
    boolean animating = false;


    /**
     * Self-reposting heartbeat runnable; startPulse and stopPulse manage its single pending post
     * on heartIcon.
     */
    private Runnable pulseTask = new PulseRefreshTask(this);

    /**
     * Accumulates realtime batches for the current session. startMeasure replaces it, so a new
     * session never merges with the previous one.
     */
    private FhrData fhrData = new FhrData();


    /**
     * Rebuilt from fhrData on every realtime batch. onEventMainThread saves it and sets it back to
     * null, so a repeated finish event saves nothing twice.
     */
    private HeartRate heartRate = null;

    /**
     * Set by onDismiss and cleared by onPickImage. While it is true, a finished or failed
     * measurement schedules a new one 20 seconds later.
     */
    private boolean restartWhenDone = false;

    /**
     * Runs once the annotated views are injected. It sets fonts and initial labels, hides the
     * replay button and wires the click listeners, but starts no Bluetooth work; that waits for
     * onShare.
     */
    @AfterViews
    protected void initDialogs() {
        bluetoothManager = BluetoothConnectionManager.getInstance(getActivity());
        headerView.setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(this.getActivity().getAssets(), "britanic.ttf");

        //heart icon
        heartIcon.setEnabled(false);


        //初始化当前时间
        timeItem.setTypeface(tf);
        timeItem.setTitle("时间");
        timeItem.setContent( TimeUtils.formatShortDateTime(new Date()));

        //初始化已孕周数
        weeksItem.setTypeface(tf);
        weeksItem.setTitle("已孕");
        // buildHeartRate copies this weeks-and-days text into hrName, so it also labels every
        // saved record.
        weeksItem.setContent(String.format(this.getString(R.string.jh_week_day), getApp().getPregnancyWeeksLeft(), getApp().getRemainingDaysOfWeek()));

        durationItem.setTypeface(tf);
        durationItem.setTitle("时长");
        durationItem.setContent("00:00");

        valueText.setTypeface(tf);

        unitText.setTypeface(tf);


        shareButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);

        getFirstPlatformContact();

        playButton.setOnClickListener(this);

        progressView.setCurrentGlobalAngle(-90);


        // Posted on the chart view, so ChartResetTask runs on the UI thread about 100 ms later
        // rather than inside this setup pass.
        chart.postDelayed(new ChartResetTask(this),100);

    }

    /**
     * Registers this fragment's listeners on the shared manager for the device type, then redraws
     * the status from the current state. Any exception is printed and swallowed, so onShare still
     * calls startMeasure.
     */
    private void startBluetooth() {
        try {
            bluetoothManager.loadSupportedDevices(DeviceType.FHR);
            bluetoothManager.setOnDataProcessedListener(new ProcessedDataListener());
            bluetoothManager.setOnConnectListener(this);
            bluetoothManager.setOnServiceStateChangeListener(this);

            captureScreenshot();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    protected void showRealtimeChart(String tag, List<PointF> points) {

        chart.a(tag);

        chart.a(tag, points);

        chart.setOnMiddleValueListener(this);

        chart.b();
    }

    /**
     * Chart path for realtime batches. It works like showRealtimeChart but hands the points to
     * b(tag, points), then calls a(int) with the last index, the same call moveChart makes per
     * tick; 120 points give a(119). Callers always pass a non-empty list.
     */
    @UiThread
    protected void showHistoryChart(String tag, List<PointF> points) {

        chart.a(tag);

        chart.b(tag, points);

        chart.setOnMiddleValueListener(this);

        chart.b();
        chart.a(points.size() - 1);
    }

    /**
     * Routes clicks by view id: share opens the options dialog, list and cart open their pages,
     * tip opens an HTML page, and play replays the tagged record.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.icon_share:
                showOptionsDialog();

                break;
            case R.id.icon_list:
                startPage(HeartListActivity_.class);
                break;
            case R.id.icon_cart:

                Bundle b = new Bundle();
                // The mall page receives HEART_KEY as both key and value.
                b.putString(HEART_KEY, HEART_KEY);

                startPage(MallActivity_.class, b);

                break;
            case R.id.icon_tip:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.tip_sweet));
                bundle.putString("filename", "heart_tips.html");
                // Each key is an asset image name and each value is its asset URL; they go to the
                // HTML page along with its title and file name.
                bundle.putString("img_jh_ts01@2x.png", "file:///android_asset/img_jh_ts01.png");
                bundle.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");

                startPage(HtmlSpanActivty_.class, bundle);

                break;
            case R.id.btnPlay:
                // Only showReplayButton sets this tag; a null tag makes playRecord do nothing.
                playRecord((HeartRate) playButton.getTag());
                break;

        }
    }

    /**
     * Replays the record's chart by spreading its ticks evenly over its recorded duration; it is
     * skipped while a replay is animating.
     */
    private void playRecord(HeartRate heartRate) {
        if (heartRate != null && !animating) {
            try {
                int time = Integer.parseInt(heartRate.getHrHowLong().replace(UNIT_SECOND, ""));
                System.out.println("time:" + time);
                if (time > 0) {
                    int tick = chart.c(HEART_KEY);
                    // Tick period in ms: a record of "60" plus UNIT_SECOND charted with 120 ticks
                    // gives 60000 / 120 = 500 ms per move. showReplayButton only shows the button
                    // when the tick count is above zero.
                    int ticktime = (time * 1000) / tick;
                    System.out.println("ticktime:" + ticktime);
                    timer = new Timer();
                    // Starts at once on the timer thread; ChartTickTask calls moveChart, which
                    // hops to the UI thread.
                    timer.schedule(new ChartTickTask(this,tick), 0, ticktime);
                    startPulse();
                    animating = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @UiThread
    protected void moveChart(int tick) {
        System.out.println("jchart move :" + tick);
        chart.a(tick);
    }

    @UiThread
    protected void captureScreenshot() {

        switch (state){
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
        }

    }

    private void startPulse() {
        // Removing any pending post first keeps a single pulse chain; because the task reposts
        // itself, a second post would start a second chain.
        stopPulse();
        heartIcon.post(pulseTask);
    }


    /**
     * Removing the pending post ends the loop, because PulseRefreshTask continues only by
     * reposting itself.
     */
    final void stopPulse() {
        heartIcon.removeCallbacks(pulseTask);
    }

    /**
     * Plays one heartbeat on the given view, centred on the view. From 0 to 300 ms it grows from 1
     * to 1.2 and fades to 0.4; from 300 to 700 ms it shrinks from 1.2 to 0.8 and fades in from
     * 0.5. The 700 ms total fits inside PulseRefreshTask's 1000 ms repeat, and fillAfter false
     * returns the view to normal.
     */
    void initViews(View view) {
        // 设置动画
        AnimationSet animationSet = new AnimationSet(false);

        // 心跳闪动动画
        AnimationSet scaleHide = new AnimationSet(true);
        ScaleAnimation scaleOut = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0.4f);
        scaleHide.addAnimation(scaleOut);
        scaleHide.addAnimation(fadeOut);
        scaleHide.setDuration(300);
        scaleHide.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleHide.setFillAfter(false);

        AnimationSet alphaShow = new AnimationSet(true);
        ScaleAnimation scaleIn = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1f);
        alphaShow.addAnimation(scaleIn);
        alphaShow.addAnimation(fadeIn);
        alphaShow.setStartOffset(300);
        alphaShow.setDuration(400);
        alphaShow.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaShow.setFillAfter(false);

        animationSet.addAnimation(scaleHide);
        animationSet.addAnimation(alphaShow);

        view.startAnimation(animationSet);
    }

    /**
     * Only hides the replay button. It is called at setup, when no record can be replayed, and
     * when new data cuts a replay short.
     */
    @UiThread
    protected void getFirstPlatformContact() {
        playButton.setVisibility(View.GONE);
    }

    /**
     * Shows the replay button only for a non-null record whose chart series has ticks, and stores
     * the record as the button tag for onClick.
     */
    @UiThread
    protected void showReplayButton(HeartRate heartRate) {
        if (heartRate != null && chart.c(HEART_KEY) > 0) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setTag(heartRate);
        } else {
            getFirstPlatformContact();
        }
    }

    /**
     * EventBus delivers this on the main thread once onShare has registered. It saves the
     * accumulated realtime record with its sound file path and offers it for replay, then returns
     * to NONE and may schedule a restart. soundUrl is null when no sound was written.
     */
    public void onEventMainThread(ProcessFinishedEvent evt){

        if (heartRate != null) {

            String filePath = saveSoundFile(fhrData);

            heartRate.soundUrl  = filePath;

            heartRate.dataType = DataProcessType.REALTIME;
            saveRecord(heartRate);
            showReplayButton(heartRate);
            heartRate = null;
        }
        state = ConnectionState.NONE;

        captureScreenshot();

        if (restartWhenDone) {
            scheduleRestart();
        }
    }

    /**
     * Writes every record's sound bytes, in order, into a new uuid-named .wav file in the sound
     * directory and returns its path. It returns null for null or empty data, when the file can't
     * be ensured, or when writing throws; the stream is closed in every case.
     */
    private String saveSoundFile(FhrData realtimeFhrData) {

        String soundFilePath = null;
        FileOutputStream fos = null;

        if( null != realtimeFhrData){

            List<FhrRecord> list = realtimeFhrData.datas;
            if(null != list && list.size() != 0){


                try {
                    File file = new File(AppConstants.FHR_SOUND_DIR,  Util.generateUuid() + ".wav");

                    if(Util.ensureFileExists(file)) {
                        fos = new FileOutputStream(file);

                        for (FhrRecord record : list) {
                            fos.write(record.sound);
                        }

                        fos.flush();

                        soundFilePath = file.getPath();
                    }

                } catch (Exception e) {

                } finally {
                    Util.closeQuietly(fos);
                }

            }
        }

        return soundFilePath;
    }

    private boolean hasRecords(List<HeartRate> list) {
        return list != null && list.size() != 0;
    }

    /**
     * Acts only from NONE, so a restart that fires mid-session is ignored. It clears fhrData,
     * stops then starts the manager, and shows any error message to the user.
     */
    final void startMeasure() {
        if (state == ConnectionState.NONE) {
            try {
                fhrData = new FhrData();
                bluetoothManager.stopManager();

                bluetoothManager.startManager();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(e.getMessage());
            }
        }
    }


    protected void saveRecords(List<HeartRate> list) {

        for (HeartRate heartRate : list) {
            saveRecord(heartRate);
        }
    }

    /**
     * Saves the record through dataManager, then sends it through dataStore and logs the result.
     * An exception is printed, and showSaveSuccess still runs afterwards.
     */
    @Background
    protected void saveRecord(final HeartRate heartRate) {
        showSaving();
        try {
            Logger.verbose("保存胎心监护数据:" + heartRate);
            dataManager.saveHeartRate(heartRate);

            Logger.verbose("上传胎心记录返回结果:" + dataStore.saveHeartRate(heartRate));


        } catch (Exception e) {
            e.printStackTrace();
        }

        showSaveSuccess();
    }

    @UiThread
    protected void showSaveSuccess() {
        showMessage("胎心数据保存完毕");
    }

    /**
     * Empty hook; saveRecord calls it before saving.
     */
    @UiThread
    protected void showSaving() {

    }

    /**
     * Merges the first batch entry into the session's fhrData: startTime is kept from the first
     * batch, endTime moves to each new batch, and records are appended. heartRate is then rebuilt
     * from the whole session, so the average and wave cover every reading so far.
     */
    private void onRealtimeData(final List<FhrData> list) {

        //开始和结束时间整理
        FhrData fhrDataInTimer = list.get(0);
        if (null == fhrData.startTime) {
            fhrData.startTime = fhrDataInTimer.startTime;
        }
        fhrData.endTime = fhrDataInTimer.endTime;
        //添加数据
        fhrData.datas.addAll(fhrDataInTimer.datas);

        this.heartRate = buildHeartRate(fhrData);

        List<FhrRecord> fhrRecords = fhrData.datas;

        StringBuffer buffer = new StringBuffer();

        if (null != fhrRecords && fhrRecords.size() > 0) {
            int last = 0;

            int avg = 0;
            List<PointF> points = new ArrayList<PointF>();

            for (FhrRecord record : fhrRecords) {

                buffer.append(record.fhr + "-");

                avg += record.fhr;

                // x is the record's index and y is its reading.
                points.add(new PointF(last, record.fhr));

                last++;
            }

            // Integer average over all records: readings 140, 142 and 145 give 427 / 3 = 142. last
            // is positive here because the list is non-empty.
            avg = avg / last;

            FhrRecord lastFhrRecord = fhrRecords.get(fhrRecords.size() - 1);
            // The value label shows the newest reading, not the average.
            setText(valueText, "" + lastFhrRecord.fhr);

            showHistoryChart(HEART_KEY, points);
            heartRate.hrRate = "" + avg;

            if(buffer.length() > 0){
                // Drops the trailing separator, so the wave reads 140-142-145.
                buffer.delete(buffer.length() - 1, buffer.length());
            }

            heartRate.hrWave = buffer.toString();
        }

        //显示本次测量时长
        showDuration(durationItem,fhrData);

    }


    /**
     * Handles one-shot results. Each entry becomes its own record with an integer average and a
     * dash-joined wave, and the label and chart show that entry. All records are then saved in the
     * background, state returns to NONE and a restart may be scheduled; the list is returned so
     * the listener can offer the last record for replay.
     */
    private List<HeartRate> onOnceData(List<FhrData> list) {
        List<HeartRate> heartRates = new ArrayList<HeartRate>();

        for (FhrData data : list) {

            Logger.verbose("start:" + TimeUtils.formatDateTime(data.startTime));
            Logger.verbose("end:" + TimeUtils.formatDateTime(data.endTime));

            Logger.verbose("-----------------------------------打印蓝牙数据-------------");
            Util.logObject(data);
            Logger.verbose("---------------------------------打印蓝牙数据完成------------");

            HeartRate heartRate = buildHeartRate(data);

            List<FhrRecord> list1 = data.datas;

            StringBuffer buffer = new StringBuffer();

            if (null != list1 && list1.size() > 0) {
                int last = 0;

                int avg = 0;
                List<PointF> points = new ArrayList<PointF>();

                for (FhrRecord record : list1) {

                    buffer.append(record.fhr + "-");

                    avg += record.fhr;

                    points.add(new PointF(last, record.fhr));

                    last++;
                }

                avg = avg / last;

                // Unlike the realtime path, the label here shows the average.
                setText(valueText, "" + avg);

                showRealtimeChart(HEART_KEY, points);

                heartRate.hrRate = "" + avg;

                if(buffer.length() > 0){
                    buffer.delete(buffer.length() - 1, buffer.length());
                }

                heartRate.hrWave = buffer.toString();
            }

            // Added even when the entry has no readings; in that case this method leaves hrRate
            // and hrWave unset.
            heartRates.add(heartRate);

            showDuration(durationItem,data);
        }

        if (hasRecords(heartRates)) {
            saveRecords(heartRates);
        }

        showSaveSuccess();

        state = ConnectionState.NONE;

        captureScreenshot();

        if (restartWhenDone) {
            scheduleRestart();
        }

        return heartRates;
    }

    /**
     * Posts RestartMeasureTask on headerView 20000 ms (20 s) later; startMeasure ignores it unless
     * state is NONE by then.
     */
    private void scheduleRestart() {
        headerView.postDelayed(new RestartMeasureTask(this),20000);
    }

    /**
     * Shows the gap between end and start as minutes and seconds. A null start or end time throws,
     * and the catch leaves the previous text.
     */
    @UiThread
    protected void showDuration(TitleContentBox durationItem, FhrData data) {
        try {
            durationItem.setContent(TimeUtils.formatMinutesSeconds(new Date(data.endTime.getTime() - data.startTime.getTime())));

        } catch (Exception e) {

        }
    }

    /**
     * Fills the record fields that don't depend on readings; callers set hrRate and hrWave. Both
     * times must be non-null, because their getTime calls are not guarded.
     */
    private HeartRate buildHeartRate(FhrData data) {
        HeartRate heartRate = new HeartRate();

        heartRate.owner = this.getUserPhone();

        heartRate.hrDate = TimeUtils.formatDate(data.startTime);


        heartRate.hrEnd = TimeUtils.formatTime(data.endTime);
        heartRate.hrStart = TimeUtils.formatTime(data.startTime);

        // Whole seconds by integer division plus the localized unit: 95400 ms gives "95" followed
        // by the second string, which playRecord later parses back.
        heartRate.hrHowLong = (data.endTime.getTime() - data.startTime.getTime()) / 1000 + this.getString(R.string.second);

        // Takes the weeks text shown on screen, not a computed value.
        heartRate.hrName = weeksItem.getContent().toString();

        heartRate.hrWeek = "" + getApp().getPregnancyWeeksLeft();

        heartRate.flag = 1;

        return heartRate;
    }


    /**
     * Lets the listener thread update a view; the text is applied on the UI thread.
     */
    @UiThread
    protected void setText(TextView view, String text) {
        view.setText(text);
    }


    /**
     * Each connection and service callback below sets state and redraws the status through
     * captureScreenshot.
     */
    @Override
    public void onDeviceConnected(BluetoothDevice btDevice) {
        state = ConnectionState.CONNECTED;
        captureScreenshot();
    }

    @Override
    public void onConnectionFailed() {
        state = ConnectionState.NONE;
        captureScreenshot();
        // Only failures and finished results schedule a restart; onServiceStop does not.
        if (restartWhenDone) {
            scheduleRestart();
        }
    }

    @Override
    public void onDeviceBound(BluetoothDevice btDevice) {
    }

    @Override
    public void onServiceStop() {
        state = ConnectionState.NONE;
        captureScreenshot();
    }


    @Override
    public void onServiceStart() {
        state = ConnectionState.CONNECTING;
        captureScreenshot();
    }


    class ProcessedDataListener extends OnDataProcessedListener.Stub {

        @Override
        public void onDataProcessed(List list) throws RemoteException {

            if (list != null && list.size() != 0) {
                // New data stops any replay in progress: it cancels the timer, hides the replay
                // button and clears animating so a later replay can start.
                if(null != timer) {
                    timer.cancel();
                    getFirstPlatformContact();
                    animating =false;
                }

                // The manager's current data type picks the path; other values are ignored.
                switch (bluetoothManager.getDataType()) {
                    case ONCE:
                        List<HeartRate> heartRates = onOnceData(list);
                        // The last record becomes the replay target; null hides the button.
                        showReplayButton(Util.isCollectionEmpty(heartRates) ? null : heartRates.get(heartRates.size()  - 1 ));

                        break;
                    case REALTIME:

                        onRealtimeData(list);

                        break;
                }
            }



        }


    }

    /**
     * Chart callback that both chart methods register through setOnMiddleValueListener. It shows
     * the value cast to int, so 141.7 shows as 141.
     */
    @Override
    public void a(final float value) {
        valueText.setText("" + (int) value);
    }

    @Override
    protected String getFilePrefix() {
        return "jh_tx_";//prefix
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_act_bluetooth_heart;
    }

    @Override
    protected String getStatsPageName() {
        return "bt_heart";
    }

    /**
     * Stops the manager if it exists and ignores any error; restartWhenDone is left as it is.
     */
    @Override
    public void onCancel() {
        try {
            if (bluetoothManager != null) {
                bluetoothManager.stopManager();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops measuring, posts a MainFormSwitchEvent with 0 and turns off automatic restarts.
     */
    @Override
    public void onPickImage() {
        try {
            if (bluetoothManager != null) {
                bluetoothManager.stopManager();
            }
        } catch (Exception e) {

        }

        EventBus.getDefault().post(new MainFormSwitchEvent(0));
        restartWhenDone = false;
    }

    /**
     * Stops the manager and unregisters from EventBus, so no further ProcessFinishedEvent reaches
     * this fragment until onShare registers again.
     */
    @Override
    public void onTakePhoto() {
        if (bluetoothManager != null) {
            bluetoothManager.stopManager();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters through the Util helper before the base teardown.
     */
    @Override
    public void onDestroy() {
        Util.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Starts the listeners and a new session; errors are printed so the registration below still
     * happens.
     */
    @Override
    public void onShare() {
        try {
            startBluetooth();

            startMeasure();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The check keeps repeated onShare calls from registering twice. onTakePhoto and onDestroy
        // unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDismiss() {
        // Enables the automatic 20-second restart after each finished or failed measurement.
        restartWhenDone = true;
    }

    @Override
    public Drawable getIcon() {
        // Returns a color resource as the icon drawable.
        return getResources().getDrawable(R.color.bluetooth_heart_bg);
    }

    @Override
    public boolean isSelected() {
        return true;
    }

}
