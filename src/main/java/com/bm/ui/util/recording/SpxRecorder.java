/*
 * Speex voice recorder panel that runs a SpeexRecordTask on its own thread, writing to the output
 * file. Start creates and launches the task and flags it as recording; stop records the stop time,
 * clears the flag and drops the task. While recording, the level meter reads amplitude from the
 * task.
 */
package com.bm.ui.util.recording;

import android.content.Context;
import android.view.View;

import com.bm.audio.speex.SpeexRecordTask;
import com.zenvemex.ui.components.SplitBarChart;
import com.bm.util.Logger;

public class SpxRecorder extends AudioRecordPanel implements View.OnTouchListener {
	private long stopTime;
	private final static SpxRecorder instance = new SpxRecorder();

	/**
	 * Static and nulled in stopRecording, so getAmplitude may only be called between start and
	 * stop.
	 */
	private static SpeexRecordTask encoder;

	public static SpxRecorder getInstance(Context context) {
		initContext(context);
		return instance;
	}

	@Override
	protected void stopRecording() {
		stopTime = System.currentTimeMillis();
		encoder.setRecording(false);
		encoder = null;
	}

	@Override
	protected long computeDuration(long v) {
		Logger.verbose("startTime:" + v + "  endTime:"+ stopTime	);
		long l = stopTime - v;
		// Clamps negative results to 0, e.g. stopTime 500 and start 900 gives 0.
		return l >= 0 ? l : 0;
	}

	@Override
	protected void startRecording(String outputFile) throws Exception {
		encoder = new SpeexRecordTask(outputFile);
		new Thread(encoder).start();
		encoder.setRecording(true);
	}

	@Override
	protected void configureLevelDrawable(SplitBarChart chart) {
		chart.setBackgroundColor(0xFF444444);
		chart.setProgressColor(0xFFFFFF00);
		chart.setMax(0x3fff);
		chart.setLabel("");
	}

	@Override
	protected long getAmplitude() {
		return encoder.getAmplitude();
	}

	@Override
	protected String getFileExtension() {
		return ".spx";
	}

	@Override
	protected boolean needsOutputFile() {
		return true;
	}
}
