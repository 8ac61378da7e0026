/*
 * Captures 8 kHz mono 16-bit audio from the microphone on the thread that runs it and appends each
 * frame of up to 160 samples to outputFile. Each frame's peak is published through getAmplitude.
 * Another thread controls it through setRecording: run() waits until recording has been switched
 * on at least once, then records until it is switched off. The AudioRecord is released in every
 * case.
 */
package com.bm.audio.speex;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bm.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into the .spx file while recording is on; run it on its own thread.
 * No Speex codec is served to this build, so the frames are written as they come: 16-bit
 * little-endian PCM, 8 kHz mono, the form SpeexPlayer reads back.
 */
public class SpeexRecordTask implements Runnable {
	static final int SAMPLE_RATE = 8000;
	/** One codec frame: 20 ms at 8 kHz. */
	static final int FRAME_SAMPLES = 160;

	private final String outputFile;
	private volatile boolean recording;
	/**
	 * Latches true on the first setRecording(true) and is never reset, so a quick true-then-false
	 * still lets run() leave its wait. run() then starts the recorder, sees recording is false and
	 * stops, leaving an empty file.
	 */
	private volatile boolean started;
	private volatile long amplitude;

	public SpeexRecordTask(String outputFile) {
		this.outputFile = outputFile;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
		if (recording) {
			started = true;
		}
	}

	/** The peak of the last frame, 0 to 0x7fff. */
	public long getAmplitude() {
		return amplitude;
	}

	@Override
	public void run() {
		int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), FRAME_SAMPLES * 2);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		short[] frame = new short[FRAME_SAMPLES];
		byte[] bytes = new byte[FRAME_SAMPLES * 2];
		try (OutputStream out = new FileOutputStream(outputFile)) {
			// setRecording(true) may come just after the thread starts
			while (!started) {
				Thread.sleep(10);
			}
			record.startRecording();
			while (recording) {
				int n = record.read(frame, 0, FRAME_SAMPLES);
				long peak = 0;
				for (int i = 0; i < n; i++) {
					peak = Math.max(peak, Math.abs((long) frame[i]));
					// Little-endian order: sample 0x1234 becomes the bytes 0x34 then 0x12.
					bytes[2 * i] = (byte) frame[i];
					bytes[2 * i + 1] = (byte) (frame[i] >> 8);
				}
				amplitude = peak;
				if (n > 0) {
					out.write(bytes, 0, 2 * n);
				}
			}
		} catch (IOException | InterruptedException | RuntimeException e) {
			Logger.verbose("录音失败:" + e);
		} finally {
			record.release();
		}
	}
}
