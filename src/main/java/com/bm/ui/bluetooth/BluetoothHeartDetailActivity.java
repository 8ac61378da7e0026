/*
 * Shows one stored heart-rate record and can replay its wave on the chart. After the views are
 * bound, the record is read from the serializable "data" extra, its dash-separated wave text is
 * parsed into chart points, and the points go to the chart. The play button schedules a
 * java.util.Timer whose PlotPointsTask walks the shared points list and calls drawPoint for each
 * one. drawPoint is marked @UiThread, so its chart call runs on the main thread, and the task
 * clears the shared playing flag after the last point. The chart's middle-value callback writes
 * the value it reports into rateText.
 */
package com.bm.ui.bluetooth;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.ui.heart.AvatarPickerActivity;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

/**
 * @Description: 历史心率查看Activity
 */
@EActivity(R.layout.layout_act_bluetooth_heart_detail)
public class BluetoothHeartDetailActivity extends AvatarPickerActivity implements
        DialogInterface.OnClickListener, View.OnClickListener, JChart.a_2 {

    @ViewById
    protected TextView timeText;

    @ViewById
    protected TextView nameText;

    @ViewById
    protected TextView rateText;

    @ViewById
    protected ImageView waveIcon;

    @ViewById
    protected ImageView shareButton;

    @ViewById
    protected JChart chart;

    @ViewById(R.id.btnPlay)
    protected ImageButton playButton;

    /**
     * 测量单位：秒
     */
    private static final String UNIT = "秒";

    /**
     * 心率记录
     */
    private HeartRate heartRate;

    /**
     * Wave samples built by captureScreen, with x as the sample index and y as the parsed value;
     * PlotPointsTask reads it from the timer thread. It stays null when no record was passed, and
     * it is an empty list when the record's wave has no usable text; either way startPlayback
     * returns early.
     */
    List<PointF> points;

    /**
     * Set when a playback timer is scheduled and cleared by PlotPointsTask after the last point is
     * drawn, so pressing play during playback does not schedule a second timer.
     */
    protected boolean playing = false;

    /**
     * Runs once the injected views exist. The date line shows the current date, not the record's
     * time. heartRate is set only when the extras carry a "data" key; otherwise it stays null and
     * captureScreen draws nothing.
     */
    @AfterViews
    protected void initDialogs() {
        header.setHeaderTitle(R.string.jh_tx);
        header.setRightButtonText(R.string.select);
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        playButton.setOnClickListener(this);
        shareButton.setEnabled(false);
        chart.setOnMiddleValueListener(this);
        timeText.setText(TimeUtils.formatChineseDate(new Date()));
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("data")) {
            heartRate = (HeartRate) extras.getSerializable("data");
            Util.logObject(heartRate);
        }
        // captureScreen has to run after heartRate is read, because it takes everything it shows
        // from that field.
        captureScreen();
        
        // Posted to the chart with a 100 ms delay, so it runs after this method and captureScreen
        // have already handed the data over.
        chart.postDelayed(new StartChartRunnable(this), 100);
    }

    /**
     * Fills the name and rate text and turns the record's wave string into points. The wave must
     * contain at least one '-', so a single value with no separator draws nothing. Each piece
     * becomes the point (index, value), and the index is taken before parseInt runs, so
     * "72-75-x-80" gives (0,72), (1,75), (3,80). Pieces that do not parse are logged and skipped.
     */
    protected void captureScreen() {
        if (heartRate != null) {
            rateText.setText(heartRate.getHrRate());
            nameText.setText(heartRate.getHrName());

            String hrWave = heartRate.getHrWave();
            points = new ArrayList<PointF>();
            if (!TextUtils.isEmpty(hrWave) && hrWave.contains("-")) {
                String[] split = hrWave.split("-");
                if (split == null || split.length == 0) {
                    return;
                }
                int i = 0;
                for (String point : split) {
                    try {
                        points.add(new PointF(i++, Integer.parseInt(point)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the wave text held a dash, so a record without one leaves the
                // chart empty.
                showWave(heartRate.getHrName(), points);
            }
        }
    }

    /**
     * Plots the built-in series with x as the array position and y as the stored value, under a
     * fresh random UUID as the series name.
     */
    private void showSampleWave() {
        int[] wave = {138, 139, 140, 141, 142, 143, 144, 144, 143, 143, 143, 144, 143, 143, 142, 143, 143, 144, 144, 143,
                143, 142, 141, 141, 139, 140, 140, 142, 142, 144, 145, 143, 141, 140, 137, 131, 132, 132, 136, 137, 138,
                142, 143, 144, 145, 144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 143,
                144, 144, 145, 145, 146, 146, 149, 145, 143, 141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144,
                145, 144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 145, 144, 145, 145,
                145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 143, 144, 144, 145, 145, 138, 139, 140,
                141, 142, 143, 144, 144, 143, 143, 143, 144, 143, 143, 142, 143, 143, 144, 144, 143, 143, 142, 141, 141,
                139, 140, 140, 142, 142, 144, 145, 143, 141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144, 145,
                144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 143, 144, 144, 145, 145,
                146, 146, 149, 145, 143, 141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144, 145, 144, 145, 145,
                145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 145, 144, 145, 145, 145, 145, 146, 144,
                142, 144, 142, 140, 142, 142, 142, 140, 146, 143, 144, 144, 145, 145, 138, 139, 140, 141, 142, 143, 144,
                144, 143, 143, 143, 144, 143, 143, 142, 143, 143, 144, 144, 143, 143, 142, 141, 141, 139, 140, 140, 142,
                142, 144, 145, 143, 141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144, 145, 144, 145, 145, 145,
                145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140, 146, 143, 144, 144, 145, 145, 146, 146, 149, 145,
                143, 141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144, 145, 144, 145, 145, 145, 145, 146, 144,
                142, 144, 142, 140, 142, 142, 142, 140, 146, 145, 144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140,
                142, 142, 142, 140, 146, 143, 144, 144, 145, 145, 138, 139, 140, 141, 142, 143, 144, 144, 143, 143, 143,
                144, 143, 143, 142, 143, 143, 144, 144, 143, 143, 142, 141, 141, 139, 140, 140, 142, 142, 144, 145, 143,
                141, 140, 137, 131, 132, 132, 136, 137, 138, 142, 143, 144, 145, 144, 145, 145, 145, 145, 146, 144, 142,
                144, 142, 140, 142, 142, 142, 140, 146, 143, 144, 144, 145, 145, 146, 146, 149, 145, 143, 141, 140, 137,
                131, 132, 132, 136, 137, 138, 142, 143, 144, 145, 144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140,
                142, 142, 142, 140, 146, 145, 144, 145, 145, 145, 145, 146, 144, 142, 144, 142, 140, 142, 142, 142, 140,
                146, 143, 144, 144, 145, 145};
        List<PointF> points = new ArrayList<PointF>();
        int i = 0;
        for (int value : wave) {
            points.add(new PointF(i++, value));
        }
        chart.a(null);
        chart.a(UUID.randomUUID().toString(), points);
        chart.b();
    }

    private void showWave(String name, List<PointF> points) {
        chart.a(name);
        chart.a(name, points);
        chart.b();
    }

    /**
     * Dispatches the header back button, the header right button (which opens the screenshot
     * dialog) and the play button; initDialogs registers this listener on all three.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.baseheader_func:
                showScreenshotDialog();
                break;
            case R.id.btnPlay:
                startPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Replays the wave spread over the recorded duration. The duration text has the 秒 unit removed
     * and is parsed as whole seconds. A null, unparsable, zero or negative duration schedules
     * nothing and leaves playing false.
     */
    private void startPlayback() {
        if (heartRate == null || points == null || points.size() == 0
                || playing) {
            return;
        }
        try {
            int i = Integer.parseInt(heartRate.getHrHowLong().replace(UNIT,
                    ""));
            if (i > 0) {
                // Milliseconds per point, using integer division: 30 seconds and 600 points give
                // 30000 / 600 = 50 ms.
                int step = (i * 1000) / points.size();
                // When there are more points than milliseconds the period is 0, Timer.schedule
                // throws, the catch below logs it and playing stays false.
                new Timer().schedule(new PlotPointsTask(this), 0, step);
                playing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画一个点
     */
    @UiThread
    protected void drawPoint(int index) {
        // Called from the timer thread by PlotPointsTask with the point's x, which equals its
        // index in points. The @UiThread annotation delivers this call on the main thread.
        chart.a(index);
    }

    @Override
    public void a(float value) {
        // Listener callback registered in initDialogs; the cast truncates toward zero, so 71.9
        // shows as 71.
        rateText.setText((int) value + "");
    }

}
