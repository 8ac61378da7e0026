// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) chat manager: sends and downloads through the server stand-in's /im relay, records voice with MediaRecorder.
package com.yuntongxun.ecsdk;

import android.media.MediaRecorder;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Every callback runs on the main looper.
 */
public class ECChatManager {

	/** A recording stops by itself after this long and reports onRecordingTimeOut. */
	private static final long MAX_RECORDING = 60000;
	private static final long AMPLITUDE_INTERVAL = 200;

	public interface OnGetPersonInfoListener {
		void onGetPersonInfoComplete(ECError error, PersonInfo info);
	}

	public interface OnSetPersonInfoListener {
		void onSetPersonInfoComplete(ECError error, int version);
	}

	public interface OnProgressNotifyListener {
		void onProgress(String msgId, int totalByte, int progressByte);
	}

	public interface OnRealTimeMessageListener {
		void onSendRealTimeMessageComplete(ECError error, ECMessage message);
	}

	public interface OnRecordTimeoutListener {
		void onRecordingAmplitude(double amplitude);

		void onRecordingTimeOut(long time);
	}

	public interface OnSendMessageListener extends OnProgressNotifyListener {
		void onSendMessageComplete(ECError error, ECMessage message);
	}

	public interface OnStopVoiceRecordingListener {
		void onRecordingComplete();
	}

	public interface OnDownloadMessageListener extends OnProgressNotifyListener {
		void onDownloadMessageComplete(ECError error, ECMessage message);
	}

	private MediaRecorder recorder;
	private FileOutputStream recordOutput;
	private long recordStart;
	private OnRecordTimeoutListener recordListener;

	ECChatManager() {
	}

	/**
	 * Gives the message an id (if it has none) before returning, then posts it (with its file
	 * uploaded) in the background and reports SUCCESS or FAILED on the message.
	 */
	public void sendMessage(final ECMessage msg, final OnSendMessageListener listener) {
		if (msg.getMsgId() == null) {
			msg.setMsgId(UUID.randomUUID().toString());
		}
		msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
		new Thread(() -> {
			ECError error;
			try {
				Relay.send(msg, listener);
				msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
				error = new ECError(SdkErrorCode.REQUEST_SUCCESS, "ok");
			} catch (Exception e) {
				msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
				error = new ECError(String.valueOf(e));
			}
			final ECError result = error;
			if (listener != null) {
				ECDevice.runOnMain(() -> listener.onSendMessageComplete(result, msg));
			}
		}, "ECChatManager-send").start();
	}

	/** Fetches the body's remote URL into the local path the caller set on the body. */
	public void downloadMediaMessage(final ECMessage msg, final OnDownloadMessageListener listener) {
		new Thread(() -> {
			ECError error;
			try {
				ECFileMessageBody body = (ECFileMessageBody) msg.getBody();
				if (body.getLocalUrl() == null || body.getRemoteUrl() == null) {
					throw new IOException("no local path or no remote url");
				}
				Relay.download(body.getRemoteUrl(), new File(body.getLocalUrl()), msg.getMsgId(), listener);
				error = new ECError(SdkErrorCode.REQUEST_SUCCESS, "ok");
			} catch (Exception e) {
				error = new ECError(String.valueOf(e));
			}
			final ECError result = error;
			if (listener != null) {
				ECDevice.runOnMain(() -> listener.onDownloadMessageComplete(result, msg));
			}
		}, "ECChatManager-download").start();
	}

	/** Records AMR into the local file of the message's voice body. */
	public void startVoiceRecording(ECMessage msg, OnRecordTimeoutListener listener) {
		releaseRecorder();
		try {
			File file = new File(((ECFileMessageBody) msg.getBody()).getLocalUrl());
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			recordOutput = new FileOutputStream(file);
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordOutput.getFD());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			return;
		}
		recordListener = listener;
		recordStart = System.currentTimeMillis();
		ECDevice.runOnMainDelayed(amplitudeTask, AMPLITUDE_INTERVAL);
		ECDevice.runOnMainDelayed(timeoutTask, MAX_RECORDING);
	}

	/** Reports onRecordingComplete when a recording was running. */
	public void stopVoiceRecording(OnStopVoiceRecordingListener listener) {
		boolean recording = recorder != null;
		releaseRecorder();
		if (recording && listener != null) {
			ECDevice.runOnMain(listener::onRecordingComplete);
		}
	}

	private final Runnable amplitudeTask = new Runnable() {
		@Override
		public void run() {
			if (recorder != null) {
				if (recordListener != null) {
					recordListener.onRecordingAmplitude(recorder.getMaxAmplitude());
				}
				ECDevice.runOnMainDelayed(this, AMPLITUDE_INTERVAL);
			}
		}
	};

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			OnRecordTimeoutListener listener = recordListener;
			releaseRecorder();
			if (listener != null) {
				listener.onRecordingTimeOut(System.currentTimeMillis() - recordStart);
			}
		}
	};

	private void releaseRecorder() {
		ECDevice.cancel(amplitudeTask);
		ECDevice.cancel(timeoutTask);
		recordListener = null;
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stopped before any audio came in: the file stays empty
			}
			recorder.release();
			recorder = null;
		}
		if (recordOutput != null) {
			try {
				recordOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			recordOutput = null;
		}
	}
}
