/*
 * Base class for a hold-to-talk voice panel. Pressing the record button starts the subclass
 * recorder into a new local file, shows a popup with a volume animation, and starts a background
 * task that polls amplitude every 100 ms. Release is handled by RecordTouchListener on the whole
 * panel, which either cancels or finishes. Finishing stops the recorder, dismisses the popup and
 * posts a FileReadTask after 500 ms. The context, inflater, handler and panel view are static and
 * shared by all instances, and the recording flag is written on touch handling and read by the
 * polling thread.
 */
package com.bm.ui.util.recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.callback2.ItemClickListener;
import com.bm.callback2.ViewClickListener;
import com.zenvemex.ui.components.SplitBarChart;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.File;
import java.util.Date;

public abstract class AudioRecordPanel implements View.OnTouchListener {

    /**
     * Set once by initContext; later calls with another context leave the first one in place.
     */
    protected static Context context;

    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so that
     * thread needs a Looper, normally the main thread.
     */
    protected static Handler handler = new Handler();

    protected static LayoutInflater inflater;

    /**
     * 判定用户是否想取消录制的阈值
     */
    private static final float CANCEL_THRESHOLD = -60.0f;

    private static View panelView;

    /**
     * Bucket bounds for updateVolume: bucket i covers [AMPLITUDE_LEVELS[i], AMPLITUDE_LEVELS[i+1])
     * and shows VOICE_FRAMES[i]; seven bounds give six buckets for the six frames.
     */
    private static final int[] AMPLITUDE_LEVELS = {0, 20, 30, 45, 60, 85, 100};

    private static final int[] VOICE_FRAMES = {R.drawable.voice_interphone01, R.drawable.voice_interphone02,
            R.drawable.voice_interphone03, R.drawable.voice_interphone04, R.drawable.voice_interphone05,
            R.drawable.voice_interphone06};

    protected ItemClickListener listener;

    // 开始录音的时间戳
    protected long recordStartTime;

    ImageView recordButton;
    private TextView tipText;
    File outputFile;

    private ViewClickListener callback;

    // 按下麦克风的指示信号
    private ImageView indicatorView;
    private SplitBarChart levelDrawable;
    boolean recording = false;
    private PopupWindow popup;
    private View loadingView;
    private View recordingView;
    private View tooShortView;
    ImageView dialogImage;
    TextView cancelText;
    View cancelIcon;

    /**
     * Attached to the whole panel view; it handles MOVE and UP, and through them cancel and
     * finish.
     */
    private View.OnTouchListener panelTouchListener = new RecordTouchListener(this);

    /**
     * Raw Y of the ACTION_DOWN; later MOVE positions are measured against it to detect an upward
     * drag.
     */
    float downY = 0;
    /**
     * 上次点击时间
     */
    long lastTouchTime = 0L;

    /**
     * 移动的距离
     */
    float moveDistance = 0;
    /**
     * 是否取消录音的标记
     */
    boolean cancelled = false;

    /**
     * 展示音频录制面板
     */
    public void show() {
        // Hands the panel view, which may be newly built, to the callback; without a callback,
        // show only builds the panel.
        View panel = ensurePanelView();
        if (callback != null) {
            callback.onViewClick(panel);
        }
    }

    public static void initContext(Context con) {
        if (context == null)
            context = con;
        if (inflater == null)
            inflater = LayoutInflater.from(con);
    }

    /**
     * 创建面板
     */
    private View ensurePanelView() {
        // A new panel is built when none exists or when the current one already has a parent,
        // because an Android View cannot be added to a second parent.
        if ((panelView == null) || (panelView.getParent() != null)) {
            panelView = createPanelView();
            bindViews(panelView);
        }
        return panelView;
    }

    private void bindViews(View panelView) {
        // 开始录制
        recordButton = (ImageView) panelView.findViewById(R.id.audio_record);

        // 录音文本提示
        tipText = (TextView) panelView.findViewById(R.id.audio_tip);

        // 声波图标
        indicatorView = (ImageView) panelView.findViewById(R.id.audio_indicator);
        // 声波图标的背景
        levelDrawable = new SplitBarChart();
        configureLevelDrawable(levelDrawable);
        indicatorView.setBackgroundDrawable(levelDrawable);

        // 按下按钮的触摸事件
        recordButton.setOnTouchListener(this);
        // The button listener only reacts to DOWN and returns false; MOVE and UP are handled by
        // this panel-wide listener.
        panelView.setOnTouchListener(panelTouchListener);
    }

    /**
     * 触摸事件处理
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Storage checks come first: with no external storage mounted, or with less than 10 MB
        // free, only a toast is shown and no recording starts.
        if (!Util.isExternalStorageMounted()) {
            Util.showToast(context, R.string.media_ejected);
        } else if (Util.getAvailableStorageMb() < 10) {
            Util.showToast(context, R.string.media_no_memory);
        } else {
            // 连续点击的事件间隔300ms
            if (System.currentTimeMillis() - lastTouchTime <= 300) {
                lastTouchTime = System.currentTimeMillis();
            } else {
                // 按住事件发生后执行代码的区域
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordButton.setPressed(true);
                        downY = event.getRawY();
                        Logger.verbose("ACTION_DOWN 开始录制");
                        // The recording flag stops a repeated DOWN from starting a second
                        // recorder.
                        if (!recording) {
                            startRecordingInternal();
                            updateIndicator();
                        }
                        break;
                }
                // UP的状态在整个布局监听那儿执行
            }
        }
        return false;
    }

    protected void configureLevelDrawable(SplitBarChart drawable) {
        // The max of 32767 matches the 16-bit peak range of MediaRecorder.getMaxAmplitude, so the
        // bar is scaled to raw amplitude.
        drawable.setBackgroundColor(0xFF444444);
        drawable.setProgressColor(0xFFFFFF00);
        drawable.setMax(32767);
        drawable.setLabel("");
    }

    @SuppressLint("InflateParams")
    private View createPanelView() {
        // This also rebuilds the popup, so each new panel gets fresh popup views.
        inflatePopup();
        return inflater.inflate(R.layout.component_talkpanel_item_audio, null);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    void finishRecording(final File file) {
        Logger.verbose("停止录音");
        // recording is cleared first, which ends the polling task's loop. An exception from
        // stopping skips both the dismissal and the scheduled send, and is only printed.
        recording = false;
        try {
            stopRecording();
            dismissPanel();
            scheduleSend(file);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 延迟后处理录音文件
     */
    protected void scheduleSend(File file) {
        // Posts FileReadTask with the file on the shared handler after a delay of 500 ms.
        handler.postDelayed(new FileReadTask(this, file), 500);
    }

    /**
     * 停止录制声音
     */
    protected abstract void stopRecording();

    /**
     * 具体的录音实现类，由实现类负责开始录音
     */
    protected abstract void startRecording(String fileName) throws Exception;

    /**
     * 放弃录音，不处理录音文件
     */
    protected void cancelRecording() {
        // Unlike finishRecording, a failure to stop is caught before dismissPanel, so the popup
        // still closes; the file is not passed on.
        recording = false;
        try {
            stopRecording();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        dismissPanel();
    }

    /**
     * 录音开始的核心函数
     */
    private void startRecordingInternal() {
        recording = true;
        // recordStartTime is the value that both the polling task and computeDuration subtract
        // from.
        recordStartTime = System.currentTimeMillis();
        outputFile = Util.getLocalAudioFile(getFileExtension(), needsOutputFile());
        if (outputFile == null) {
            // 在提示之后即返回
            Util.showToast(context, "创建音频文件失败,请检查SD卡");
            return;
        }
        Logger.verbose("开始录音");
        try {
            // startRecording comes first: if it throws, the polling task and popup are skipped and
            // recording goes back to false.
            startRecording(outputFile.getPath());
            //开启一个线程获取分贝的大小
            TaskExecutor2.executeTask(new VolumeUpdateTask());


            //获取屏幕的大小
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            showPopup(dm.heightPixels);
        } catch (Exception e1) {
            e1.printStackTrace();
            recording = false;
        }
    }

    protected abstract String getFileExtension();

    protected abstract boolean needsOutputFile();

    /**
     * While recording, the tip text is hidden (GONE) and the level indicator shown; otherwise the
     * indicator becomes INVISIBLE and keeps its space in the layout.
     */
    final void updateIndicator() {
        if (recording) {
            tipText.setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            // 取反
            tipText.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    public void setCallback(ViewClickListener callback) {
        this.callback = callback;
    }

    /**
     * 显示popup
     */
    public void showPopup(int heightPixels) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Example: at densityDpi 320, popupMinHeight is round(180*320/160) = 360 px and offsetY is
        // 100 px, so on a 1920 px tall screen the popup's top sits at (1920-360)/2+100 = 880 px
        // below the anchor's top.
        int popupMinHeight = Math.round(180 * dpi / 160.0f);
        int offsetY = dpToPx(context, 50);
        if (null == popup)
            inflatePopup();
        loadingView.setVisibility(View.VISIBLE);
        tooShortView.setVisibility(View.GONE);
        recordingView.setVisibility(View.GONE);
        dialogImage.setVisibility(View.VISIBLE);
        dialogImage.setBackgroundResource(VOICE_FRAMES[0]);
        cancelIcon.setVisibility(View.GONE);
        popup.showAtLocation(panelView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (heightPixels - popupMinHeight)
                / 2 + offsetY);
    }

    @SuppressLint("InflateParams")
    private void inflatePopup() {
        View inflate = inflater.inflate(R.layout.voice_rec_dialog, null);
        // 弹出框
        popup = new PopupWindow(inflate, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogImage = (ImageView) popup.getContentView().findViewById(R.id.dialog_img);
        cancelIcon = popup.getContentView().findViewById(R.id.voice_rcd_cancle_icon);
        cancelText = (TextView) popup.getContentView().findViewById(R.id.voice_rcd_cancel);
        loadingView = popup.getContentView().findViewById(R.id.voice_rcd_hint_loading);
        recordingView = popup.getContentView().findViewById(R.id.voice_rcd_rl);
        tooShortView = popup.getContentView().findViewById(R.id.voice_rcd_tooshort);
    }

    private static int dpToPx(Context context, float dpValue) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        manager.getDefaultDisplay().getMetrics(dm);
        // Example: 50 dp at 480 dpi gives round(50*480/160) = 150 px.
        return Math.round(dpValue * dm.densityDpi / 160);
    }

    public synchronized void dismissPanel() {
        if (null != popup) {
            // After dismissing, the popup children are reset to their recording-state visibility
            // and the cancel text is reset, so the next showPopup starts from a known state;
            // ButtonEnableTask is posted 100 ms later.
            popup.dismiss();
            recordingView.setVisibility(View.VISIBLE);
            dialogImage.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            tooShortView.setVisibility(View.GONE);
            cancelText.setText(R.string.voice_cancel_rcd);
        }
        handler.postDelayed(new ButtonEnableTask(this), 100);
    }

    public synchronized void showTooShort() {
        // Disables the record button, then switches the popup to the too-short view and refreshes
        // it with update() instead of showing it again.
        recordButton.setEnabled(false);
        if (null != popup) {
            tooShortView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            recordingView.setVisibility(View.GONE);
            popup.update();
        }
    }

    /**
     * 利用阈值的方式来动态控制音量大小的动画
     */
    public void updateVolume(double db) {
        // loadingView is assigned together with popup in inflatePopup, so a null here means no
        // popup has been built yet.
        if (null != loadingView) {
            recordingView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            tooShortView.setVisibility(View.GONE);
            for (int i = 0; i < AMPLITUDE_LEVELS.length - 1; i++) {
                // Example: a value of 50 falls in [45,60) and selects frame index 3; values below
                // 0 or at 100 and above match no bucket and keep the current frame.
                if (db >= AMPLITUDE_LEVELS[i] && db < AMPLITUDE_LEVELS[i + 1]) {
                    dialogImage.setBackgroundResource(VOICE_FRAMES[i]);
                    break;
                }
            }
        }
    }

    /**
     * 获取实时的声音大小
     */
    protected abstract long getAmplitude();

    class VolumeUpdateTask extends AsyncTask<Void, Long, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Loops while the recording flag stays set, publishing the amplitude and the elapsed
            // milliseconds every 100 ms; the loop ends once the touch handling clears the flag.
            while (recording) {
                try {
                    long maxAmplitude = getAmplitude();
                    long duration = new Date().getTime() - recordStartTime;
                    publishProgress(maxAmplitude, duration);
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            updateLevel(values);
        }

        protected void updateLevel(Long... values) {
            Long maxAmplitude = values[0];
            levelDrawable.setProgress(maxAmplitude.intValue());
            // values[1] holds the elapsed milliseconds, wrapped in a Date for formatting.
            levelDrawable.setLabel(TimeUtils.formatMinutesSeconds(new Date(values[1])));
            // The raw amplitude is passed on as the db argument of updateVolume.
            updateVolume(maxAmplitude);
            super.onProgressUpdate(values);
        }

    }

    /**
     * 计算录制的毫秒数
     */
    protected abstract long computeDuration(long start);
}
