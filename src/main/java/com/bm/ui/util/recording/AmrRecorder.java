/*
 * MediaRecorder-backed recorder for AudioRecordPanel. startRecording builds a new recorder that
 * writes microphone input as mono, 8000 Hz AMR_NB into the given file. stopRecording stops and
 * releases that recorder and stores the stop time. computeDuration subtracts the panel's start
 * time from that stop time and clamps negatives to 0. One shared instance is handed out, and
 * getInstance first sets the panel's static context.
 */
package com.bm.ui.util.recording;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;

import com.bm.util.Logger;
import com.bm.util.Util;

@TargetApi(10)
public class AmrRecorder extends AudioRecordPanel implements View.OnTouchListener {

    private static final AmrRecorder INSTANCE = new AmrRecorder();
    private MediaRecorder recorder;
    private long startTime;

    public static AmrRecorder getInstance(Context context) {
        initContext(context);
        return INSTANCE;
    }

    @Override
    protected void stopRecording() {
        // startTime receives the moment of stopping, which computeDuration later reads.
        startTime = System.currentTimeMillis();
        try {
            recorder.stop();
        } finally {
            // release runs even when stop throws, but the exception still propagates to the
            // caller.
            recorder.release();
        }
    }

    @Override
    protected void startRecording(String fileName) throws Exception {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (Build.VERSION.SDK_INT >= 10) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        }
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncoder(Util.getCompatLevel());
        recorder.setOutputFile(fileName);
        recorder.prepare();
        recorder.start();
    }

    @Override
    protected long getAmplitude() {
        // getMaxAmplitude gives the peak since the previous call; the panel's volume task polls it
        // every 100 ms.
        return recorder.getMaxAmplitude();
    }

    @Override
    protected String getFileExtension() {
        return ".amr";
    }

    @Override
    protected boolean needsOutputFile() {
        return true;
    }

    @Override
    protected long computeDuration(long recordStartTime) {
        Logger.verbose("startTime:" + recordStartTime + "  endTime:" + startTime);
        long duration = startTime - recordStartTime;
        // Example: start 1000 and stop 4500 give 3500 ms; a stop time earlier than the start gives
        // 0.
        return duration >= 0 ? duration : 0;
    }
}
