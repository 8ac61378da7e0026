/*
 * Runs a heart-rate monitoring screen that registers itself with the BluetoothConnectionManager
 * singleton, starts measuring on resume when idle, and turns incoming FhrData into HeartRate
 * records, chart points, an average rate and a sound file. Callbacks move connectionState through
 * NONE, CONNECTING and CONNECTED, and every change calls captureScreen to update the progress ring
 * and the posted refresh runnable. ONCE batches are converted and saved as they arrive. REALTIME
 * chunks build up in currentData and are saved when a ProcessFinishedEvent arrives over EventBus,
 * which is registered only between onResume and onPause. A saved record can be replayed by a Timer
 * that reads its file in equal slices.
 */
package com.bm.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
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
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.FhrData;
import com.bm.ui.bluetooth.bean.FhrRecord;
import com.bm.ui.bluetooth.device.BluetoothConnectionManager;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnServiceStateChangeListener;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.bm.ui.heart.AvatarPickerActivity;
import com.bm.ui.heart.HeartListActivity_;
import com.bm.ui.util.player.impl.WavPlayer;
import com.bm.util.AppConstants;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_bluetooth_heart)
public class HeartRateMonitorActivity extends AvatarPickerActivity implements View.OnClickListener,
		OnConnectListener, OnServiceStateChangeListener, JChart.a_2 {

	/**
	 * Suffix removed from hrHowLong before playSound parses the seconds.
	 */
	private static final String UNIT_SECOND = "秒";

	public static final String EXTRA_TO_LIST = "to_list_heart";

	public static final String TYPE_HEART = "heart";

	/**
	 * Connection lifecycle set by the listener callbacks; captureScreen maps each value to a
	 * progress-ring status.
	 */
	public static enum ConnectionState {
		NONE, CONNECTING, CONNECTED
	}

	@ViewById
	protected View statusBarView;

	protected BluetoothConnectionManager bluetoothService;

	private Timer playbackTimer;

	@ViewById
	protected TextView heartRateText;

	@ViewById
	protected TextView titleText;

	@ViewById
	protected ImageView animationView;

	@ViewById
	protected ImageButton playButton;

	@ViewById
	protected JChart heartChart;

	@ViewById
	protected TitleContentBox weekItem;

	@ViewById
	protected TitleContentBox durationItem;

	@ViewById
	protected TitleContentBox timeItem;

	@ViewById
	protected Button leftButton;

	@ViewById
	protected Button rightButton;

	@ViewById
	protected CircularProgressView progressView;

	private ConnectionState connectionState = ConnectionState.NONE;

	/**
	 * True while the playback Timer runs, which stops a second playSound; cleared when new data or
	 * onPause cancels the timer.
	 */
	boolean playing = false;

	private Runnable updateRunnable = new TickRunnable(this);

	/**
	 * Collects REALTIME chunks; startMeasure replaces it with an empty instance, so each session
	 * starts with no records.
	 */
	private FhrData currentData = new FhrData();

	/**
	 * Rebuilt from currentData after each REALTIME chunk; when non-null, onEventMainThread saves
	 * it and then clears it.
	 */
	private HeartRate currentRate = null;

	@AfterViews
	protected void initDialogs() {
		bluetoothService = BluetoothConnectionManager.getInstance(this);
		// The "noheader" extra hides the header and skips all of its setup, including the
		// status-bar spacer.
		if (getIntent().getBooleanExtra("noheader", false)) {
			header.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.VISIBLE);
			header.setHeaderTitle(R.string.jh_tx);
			header.setHeaderTitleColor(getResources().getColor(R.color.theme_content_color));
			header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(this, 30),
					Util.dpToPxScaled(this, 30));
			header.setBackOnClickLinstener(this);
			header.setBackButtonText("");
			header.setRightButtonText("");
			header.setRightButtonBackgroud(R.drawable.nav_menu_his);
			header.setFuncButtonSize(Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
			header.setRightBtnOnClicklistener(this);
			header.setBackgroundResource(R.color.transparent);
			adjustContentBelowHeader();
			if (Build.VERSION.SDK_INT >= 19 && Util.isTranslucentStatus(getWindow()))
				findTopView(statusBarView);
		}
		Typeface helvetica = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
		animationView.setEnabled(false);
		timeItem.setTitle("监护时间");
		timeItem.setContent(TimeUtils.formatShortDateTime(new Date()));
		weekItem.setTitle("已孕");
		weekItem.setContent(String.format(getString(R.string.jh_week_day), getApp().getPregnancyWeeksLeft(), getApp().getRemainingDaysOfWeek()));
		durationItem.setTitle("监护时长");
		durationItem.setContent("00:00");
		heartRateText.setTypeface(helvetica);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		hidePlayButton();
		playButton.setOnClickListener(this);
		progressView.setCurrentGlobalAngle(-90);
		try {
			bluetoothService.loadSupportedDevices(DeviceType.FHR);
			bluetoothService.setOnDataProcessedListener(new DataProcessedListener());
			bluetoothService.setOnConnectListener(this);
			bluetoothService.setOnServiceStateChangeListener(this);
			// Applies the initial NONE state: stops the refresh runnable and sets the ring to
			// NONE.
			captureScreen();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Reached only when the setup above did not throw; StopPlayerRunnable runs 100 ms later.
		heartChart.postDelayed(new StopPlayerRunnable(this), 100);
	}

	// Sizes the spacer view to the status bar height under a translucent status bar.
	private void findTopView(View statusBarView) {
		statusBarView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
		lp.height = Util.getStatusBarHeight(this);
		statusBarView.setLayoutParams(lp);
	}

	@UiThread
	protected void setChartData(String id, List<PointF> points) {
		heartChart.a(id);
		heartChart.a(id, points);
		heartChart.setOnMiddleValueListener(this);
		heartChart.b();
	}

	/**
	 * Used for REALTIME chunks and given every accumulated point each time; the last index passed
	 * to heartChart.a is points.size() - 1, e.g. 250 points give 249.
	 */
	@UiThread
	protected void appendChartData(String id, List<PointF> points) {
		heartChart.a(id);
		heartChart.b(id, points);
		heartChart.setOnMiddleValueListener(this);
		heartChart.b();
		heartChart.a(points.size() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			startPage(HeartListActivity_.class);
			break;
		case R.id.icon_share:
			showScreenshotDialog();
			break;
		case R.id.icon_tip:
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", getString(R.string.tip_sweet));
			bundle2.putString("filename", "heart_tips.html");
			bundle2.putString("img_jh_ts01@2x.png", "file:///android_asset/img_jh_ts_new.png");
			bundle2.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
			startPage(ProductDescHeartActivity_.class, bundle2);
			break;
		case R.id.btnPlay:
			// The tag is the HeartRate that showPlayButton attached.
			playSound((HeartRate) playButton.getTag());
			break;
		default:
			break;
		}
	}

	/**
	 * Works only when a record is given and nothing is playing, and stops Bluetooth capture first.
	 * The tick period spreads the record's seconds over heartChart.c(TYPE_HEART): 60 s over 600
	 * gives 60*1000/600 = 100 ms, and a 480000-byte file gives 800-byte slices for PlaybackTask. A
	 * duration of zero or less does nothing. A suffix other than UNIT_SECOND makes parseInt throw,
	 * and that exception, like any other here, is caught and printed.
	 */
	private void playSound(HeartRate record) {
		if (record != null && !playing) {
			if (bluetoothService != null)
				bluetoothService.stopManager();
			try {
				int second = Integer.parseInt(record.getHrHowLong().replace(UNIT_SECOND, ""));
				System.out.println("time:" + second);
				if (second > 0) {
					int count = heartChart.c(TYPE_HEART);
					int perTime = second * 1000 / count;
					System.out.println("ticktime:" + perTime);
					File file = new File(record.getSoundUrl());
					RandomAccessFile is = null;
					if (file.exists()) {
						is = new RandomAccessFile(file, "r");
						System.out.println("file.lenght:" + is.length());
					}
					playbackTimer = new Timer();
					byte[] buffer = new byte[(int) (is.length() / count)];
					playbackTimer.schedule(new PlaybackTask(this, count, is, buffer), 0, perTime);
					startRefresh();
					playing = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UiThread
	protected void moveChart(int index) {
		heartChart.a(index);
	}

	@UiThread
	protected void captureScreen() {
		switch (connectionState) {
		case NONE:
			stopRefresh();
			progressView.setStatus(CircularProgressView.ProgressStatus.NONE);
			break;
		case CONNECTED:
			startRefresh();
			progressView.setStatus(CircularProgressView.ProgressStatus.FULL);
			break;
		case CONNECTING:
			progressView.setStatus(CircularProgressView.ProgressStatus.PROGRESSING);
			break;
		}
	}

	private void startRefresh() {
		// Removing any pending copy first keeps updateRunnable from being queued twice.
		stopRefresh();
		animationView.post(updateRunnable);
	}

	final void stopRefresh() {
		animationView.removeCallbacks(updateRunnable);
	}

	/**
	 * Plays one 700 ms pulse centred on the view. From 0 to 300 ms it scales to 1.2x and fades to
	 * alpha 0.4. From 300 ms, set2's start offset, it scales from 1.2x to 0.8x while alpha goes
	 * from 0.5 to 1 over 400 ms. setFillAfter(false) leaves the view unchanged afterwards.
	 */
	void animatePulse(View v) {
		AnimationSet mAnimationSet = new AnimationSet(false);
		{
			AnimationSet set1 = new AnimationSet(true);
			ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			set1.addAnimation(scaleAnimation1);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.4f);
			set1.addAnimation(alphaAnimation);
			set1.setDuration(300);
			set1.setInterpolator(new AccelerateDecelerateInterpolator());
			set1.setFillAfter(false);

			AnimationSet set2 = new AnimationSet(true);
			ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			set2.addAnimation(scaleAnimation2);
			AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.5f, 1.0f);
			set2.addAnimation(alphaAnimation2);
			set2.setStartOffset(300);
			set2.setDuration(400);
			set2.setInterpolator(new AccelerateDecelerateInterpolator());
			set2.setFillAfter(false);

			mAnimationSet.addAnimation(set1);
			mAnimationSet.addAnimation(set2);
		}
		v.startAnimation(mAnimationSet);
	}

	@UiThread
	protected void hidePlayButton() {
		playButton.setVisibility(View.GONE);
	}

	/**
	 * The button is shown only when a record exists and heartChart.c(TYPE_HEART) is positive; that
	 * same count divides the duration in playSound.
	 */
	@UiThread
	protected void showPlayButton(HeartRate record) {
		if (record != null && heartChart.c(TYPE_HEART) > 0) {
			playButton.setVisibility(View.VISIBLE);
			playButton.setTag(record);
		} else {
			hidePlayButton();
		}
	}

	/**
	 * EventBus calls this on the main thread. A pending realtime record gets the WAV path and the
	 * REALTIME type, is saved and offered for playback, then cleared, so a repeated event saves
	 * nothing. The state always returns to NONE.
	 */
	public void onEventMainThread(ProcessFinishedEvent event) {
		if (currentRate != null) {
			String file = saveWavFile(currentData);
			currentRate.soundUrl = file;
			currentRate.dataType = DataProcessType.REALTIME;
			saveRecord(currentRate);
			showPlayButton(currentRate);
			currentRate = null;
		}
		connectionState = ConnectionState.NONE;
		captureScreen();
		if (!isFinishing())
			scheduleAutoFinish();
	}

	/**
	 * Empty or null batches are ignored. Running playback is cancelled and its button hidden
	 * before new data is shown. A ONCE batch becomes saved records, the last of which is offered
	 * for playback; a REALTIME batch extends the live session.
	 */
	class DataProcessedListener extends OnDataProcessedListener.Stub {

		@Override
		public void onDataProcessed(List dataAnalyseEntities) throws RemoteException {
			if (dataAnalyseEntities == null || dataAnalyseEntities.size() == 0)
				return;
			if (playbackTimer != null) {
				playbackTimer.cancel();
				hidePlayButton();
				playing = false;
			}
			switch (bluetoothService.getDataType()) {
			case ONCE:
				List<HeartRate> records = processOnceData(dataAnalyseEntities);
				showPlayButton(!Util.isCollectionEmpty(records) ? records.get(records.size() - 1) : null);
				break;
			case REALTIME:
				onRealtimeData(dataAnalyseEntities);
				break;
			}
		}
	}

	/**
	 * Writes each record's sound bytes in order to a new uuid-named .wav file under FHR_SOUND_DIR
	 * and returns its path. Returns null for null or empty data, when ensureFileExists reports
	 * false, or when writing throws; the stream is closed in every case.
	 */
	private String saveWavFile(FhrData data) {
		if (data != null) {
			List<FhrRecord> datas = data.datas;
			if (datas != null && datas.size() != 0) {
				FileOutputStream os = null;
				try {
					File file = new File(AppConstants.FHR_SOUND_DIR, Util.generateUuid() + ".wav");
					if (Util.ensureFileExists(file)) {
						os = new FileOutputStream(file);
						for (FhrRecord record : datas) {
							os.write(record.sound);
						}
						os.flush();
						return file.getPath();
					}
				} catch (Exception e) {
				} finally {
					Util.closeQuietly(os);
				}
			}
		}
		return null;
	}

	private boolean hasRecords(List<HeartRate> records) {
		return records != null && records.size() != 0;
	}

	/**
	 * Acts only when idle, so a resume during a connection leaves that session running.
	 * currentData is reset before the stop and start, so chunks from an earlier session stay out
	 * of the new one; a failure is shown as a message.
	 */
	final void startMeasure() {
		if (connectionState == ConnectionState.NONE) {
			try {
				currentData = new FhrData();
				bluetoothService.stopManager();
				bluetoothService.startManager();
			} catch (Exception e) {
				e.printStackTrace();
				showMessage(e.getMessage());
			}
		}
	}

	protected void saveRecords(List<HeartRate> records) {
		for (HeartRate record : records) {
			saveRecord(record);
		}
	}

	@Background
	protected void saveRecord(HeartRate record) {
		onSaveStart();
		try {
			Logger.verbose("保存胎心监护数据:" + record);
			dataManager.saveHeartRate(record);
			Logger.verbose("上传胎心记录返回结果:" + dataStore.saveHeartRate(record));
		} catch (Exception e) {
			e.printStackTrace();
		}
		showSaveSuccess();
	}

	@UiThread
	protected void showSaveSuccess() {
		showMessage("胎心数据保存完毕");
	}

	@UiThread
	protected void onSaveStart() {
	}

	/**
	 * Merges the chunk into currentData: startTime comes from the first chunk, endTime from the
	 * latest. currentRate and all chart points are then rebuilt from the full list. Example: fhr
	 * 140, 142, 138 give 420 / 3 = 140 as hrRate, the text shows the latest value 138, and hrWave
	 * is "140-142-138" once the trailing dash is removed. index is at least 1 inside the size
	 * check.
	 */
	private void onRealtimeData(List dataAnalyseEntities) {
		FhrData data = (FhrData) dataAnalyseEntities.get(0);
		if (currentData.startTime == null)
			currentData.startTime = data.startTime;
		currentData.endTime = data.endTime;
		currentData.datas.addAll(data.datas);
		currentRate = buildHeartRate(currentData);
		List<FhrRecord> datas = currentData.datas;
		StringBuffer buff = new StringBuffer();
		int index = 0, sum = 0;
		if (datas != null && datas.size() > 0) {
			List<PointF> points = new ArrayList<PointF>();
			for (FhrRecord record : datas) {
				buff.append(record.fhr + "-");
				sum += record.fhr;
				points.add(new PointF(index, record.fhr));
				index++;
			}
			int hr = sum / index;
			showText(heartRateText, datas.get(datas.size() - 1).fhr + "");
			appendChartData(TYPE_HEART, points);
			currentRate.hrRate = hr + "";
			if (buff.length() > 0) {
				buff.delete(buff.length() - 1, buff.length());
			}
			currentRate.hrWave = buff.toString();
		}
		showDuration(durationItem, currentData);
	}

	/**
	 * Each FhrData in the batch becomes a HeartRate, and its points go to setChartData. The text
	 * shows the entry's average rather than its latest reading, so it ends on the last entry's
	 * average. Non-empty results are saved, the state returns to NONE, and StateCheckRunnable is
	 * scheduled unless the activity is finishing.
	 */
	private List<HeartRate> processOnceData(List dataAnalyseEntities) {
		List<HeartRate> records = new ArrayList<HeartRate>();
		for (Object obj : dataAnalyseEntities) {
			FhrData data = (FhrData) obj;
			Logger.verbose("start:" + TimeUtils.formatDateTime(data.startTime));
			Logger.verbose("end:" + TimeUtils.formatDateTime(data.endTime));
			Logger.verbose("-----------------------------------打印蓝牙数据-------------");
			Util.logObject(data);
			Logger.verbose("---------------------------------打印蓝牙数据完成------------");
			HeartRate record = buildHeartRate(data);
			List<FhrRecord> datas = data.datas;
			StringBuffer buff = new StringBuffer();
			if (datas != null && datas.size() > 0) {
				List<PointF> points = new ArrayList<PointF>();
				int index = 0, sum = 0;
				for (FhrRecord item : datas) {
					buff.append(item.fhr + "-");
					sum += item.fhr;
					points.add(new PointF(index, item.fhr));
					index++;
				}
				int hr = sum / index;
				showText(heartRateText, hr + "");
				setChartData(TYPE_HEART, points);
				record.hrRate = hr + "";
				if (buff.length() > 0) {
					buff.delete(buff.length() - 1, buff.length());
				}
				record.hrWave = buff.toString();
			}
			records.add(record);
			showDuration(durationItem, data);
		}
		if (hasRecords(records)) {
			saveRecords(records);
		}
		showSaveSuccess();
		connectionState = ConnectionState.NONE;

		captureScreen();
		if (!isFinishing())
			scheduleAutoFinish();
		return records;
	}

	/**
	 * Posts StateCheckRunnable on the header to run 20 * 1000 = 20000 ms later.
	 */
	private void scheduleAutoFinish() {
		header.postDelayed(new StateCheckRunnable(this), 20 * 1000);
	}

	/**
	 * Formats end minus start as a Date of minutes and seconds. Any exception, such as one from a
	 * null time, is swallowed and the label keeps its previous text.
	 */
	@UiThread
	protected void showDuration(TitleContentBox durationItem, FhrData data) {
		try {
			durationItem.setContent(TimeUtils.formatMinutesSeconds(new Date(data.endTime.getTime() - data.startTime.getTime())));
		} catch (Exception e) {
		}
	}

	/**
	 * Needs non-null startTime and endTime. hrHowLong uses whole seconds from integer division,
	 * e.g. 95500 ms gives 95 followed by R.string.second. hrName copies weekItem's current text.
	 */
	private HeartRate buildHeartRate(FhrData data) {
		HeartRate record = new HeartRate();
		record.id = Util.generateUuid();
		record.owner = getUserPhone();
		record.hrDate = TimeUtils.formatDate(data.startTime);
		record.hrEnd = TimeUtils.formatTime(data.endTime);
		record.hrStart = TimeUtils.formatTime(data.startTime);
		record.hrHowLong = ((data.endTime.getTime() - data.startTime.getTime()) / 1000) + getString(R.string.second);
		record.hrName = weekItem.getContent().toString();
		record.hrWeek = getApp().getPregnancyWeeksLeft() + "";
		record.flag = 1;
		return record;
	}

	@UiThread
	protected void showText(TextView text, String string) {
		text.setText(string);
	}

	@Override
	public void onDeviceBound(BluetoothDevice device) {

	}

	@Override
	public void onDeviceConnected(BluetoothDevice device) {
		connectionState = ConnectionState.CONNECTED;
		captureScreen();
	}

	/**
	 * Unlike onServiceStop, a failure also schedules StateCheckRunnable.
	 */
	@Override
	public void onConnectionFailed() {
		connectionState = ConnectionState.NONE;
		captureScreen();
		if (!isFinishing())
			scheduleAutoFinish();
	}

	@Override
	public void onServiceStop() {
		connectionState = ConnectionState.NONE;
		captureScreen();
	}

	@Override
	public void onServiceStart() {
		connectionState = ConnectionState.CONNECTING;
		captureScreen();
	}

	@Override
	protected void onResume() {
		// startMeasure runs before EventBus registration, and registration still happens if it
		// throws.
		try {
			startMeasure();
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops capture and playback and unregisters from EventBus, undoing onResume.
		if (bluetoothService != null) {
			bluetoothService.stopManager();
		}
		if (playing && playbackTimer != null) {
			playbackTimer.cancel();
			playing = false;
		}
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	/**
	 * Callback from heartChart, registered in setChartData and appendChartData; shows the value
	 * cut to an int, e.g. 141.8 gives 141.
	 */
	@Override
	public void a(float value) {
		heartRateText.setText(((int) value) + "");
	}

	@Override
	public void finish() {
		// Errors from stopping are ignored, so WavPlayer.release, the MainFormSwitchEvent(0) post
		// and super.finish always run.
		try {
			if (bluetoothService != null)
				bluetoothService.stopManager();
		} catch (Exception e) {
		}
		WavPlayer.release();
		EventBus.getDefault().post(new MainFormSwitchEvent(0));
		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			if (bluetoothService != null)
				bluetoothService.stopManager();
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
