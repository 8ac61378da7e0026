/*
 * Voice recorder panel that records AMR through the ECDevice chat manager instead of writing audio
 * itself. startRecording builds an outgoing voice ECMessage for the current session and starts SDK
 * recording; stopRecording notes the stop time and asks the SDK to stop. The SDK then reports
 * through RecordListener, which updates the static amplitude and, on completion or timeout, sends
 * the file via sendRecording. recordingStopped, timestamp and filePath are the state shared with
 * that listener.
 */
package com.bm.ui.util.recording;

import android.content.Context;

import com.zenvemex.app.BMApplication;
import com.bm.talk.event.ChatEventManager;
import com.bm.chat.listener.ChatListener;
import com.bm.util.Logger;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessage.Direction;
import com.yuntongxun.ecsdk.ECMessage.Type;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;

public class AmrRecorder2 extends AudioRecordPanel {
	/**
	 * Milliseconds; ensurePanelView accepts only recordings longer than this.
	 */
	protected final static long minDuration = 1000;
	private ChatListener recordListener = new RecordListener(this);
	long timestamp;
	/**
	 * Set by cancelRecording so the next completion callback does not send; reset when a recording
	 * starts.
	 */
	static boolean recordingStopped = false;
	/**
	 * Written by RecordListener from SDK amplitude callbacks and read by getAmplitude.
	 */
	static long amplitude = 0;
	private final static AmrRecorder2 instance = new AmrRecorder2();

	/**
	 * The listener is registered once, when the eager singleton is created.
	 */
	private AmrRecorder2() {
		ChatEventManager.addListener(recordListener);
	}

	/**
	 * The context is passed to initContext on every call, and the same instance is returned.
	 */
	public static AmrRecorder2 getInstance(Context context) {
		initContext(context);
		return instance;
	}

	@Override
	protected void cancelRecording() {
		recordingStopped = true;
		super.cancelRecording();
	}

	@Override
	protected void stopRecording() {
		// Stored before the stop request; computeDuration measures from recordStartTime up to this
		// value.
		timestamp = System.currentTimeMillis();
		ECChatManager recorder = ECDevice.getECChatManager();
		recorder.stopVoiceRecording(ChatEventManager.getInstance());
	}

	String filePath;
	private String sessionId;

	@Override
	protected void startRecording(String outputFile) throws Exception {

		recordingStopped = false;
		boolean canStart = startRecordingInternal();
		if (canStart) {

			// RecordListener opens this path when the SDK reports completion or timeout.
			filePath = outputFile;
			ECMessage msg = ECMessage.createECMessage(Type.VOICE);
			msg.setForm(BMApplication.getInstance().getStoredValue());
			// setSessionId must be called before recording, or the message carries the field's
			// current value, null if it was never set.
			msg.setTo(sessionId);
			msg.setSessionId(sessionId);
			msg.setDirection(Direction.SEND);
			msg.setUserData("ext=amr");
			msg.setMsgTime(System.currentTimeMillis());

			ECVoiceMessageBody messageBody = new ECVoiceMessageBody(new File(
					outputFile), 0);
			msg.setBody(messageBody);
			ECChatManager recorder = ECDevice.getECChatManager();
			recorder.startVoiceRecording(msg, ChatEventManager.getInstance());
		}

	}

	private boolean startRecordingInternal() {

		return true;
	}

	@Override
	protected long getAmplitude() {
		return amplitude;
	}

	@Override
	protected String getFileExtension() {
		return ".amr";
	}

	// Sending is triggered by the recording callbacks instead
	@Override
	protected void scheduleSend(File file) {
	}

	// Rejects recordings not longer than minDuration and tells the user so
	protected boolean ensurePanelView() {
		long now = computeDuration(recordStartTime);
		if (now > minDuration) {
			return true;
		} else {
			// The toast is posted through the handler rather than shown inline.
			handler.post(new ShortRecordToast(this));
			return false;
		}
	}

	// Named apart from the base finishRecording, which the finger-up calls to stop the SDK
	// recording; the SDK callbacks then send through here.
	void sendRecording(File outputFile) {
		// Calls the base scheduleSend directly, since this class overrides it with a no-op.
		super.scheduleSend(outputFile);
	}

	@Override
	protected boolean needsOutputFile() {
		return true;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	protected long computeDuration(long startTime) {
		Logger.verbose("startTime:" + startTime + "  endTime:"+ timestamp	);
		// Clamps to 0, for example when timestamp is older than the start time.
		return Math.max(0, timestamp - startTime);
	}
}
