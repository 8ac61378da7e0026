/*
 * SDK chat callback adapter that feeds AmrRecorder2: it stores amplitude and, when recording ends
 * or times out, records the stop time and sends the recorded file.
 */
package com.bm.ui.util.recording;

import com.bm.chat.adapter.ChatListenerAdapter;

import java.io.File;

class RecordListener extends ChatListenerAdapter {
    final AmrRecorder2 recorder;
    RecordListener(AmrRecorder2 amrRecorder2) {
        recorder = amrRecorder2;
    }

    public void onRecordingAmplitude(double amplitude) {
        // The double is truncated to a long, e.g. 37.9 becomes 37.
        AmrRecorder2.amplitude = ((long) amplitude);
        super.onRecordingAmplitude(amplitude);
    }

    public void onRecordingTimeOut(long time) {
        // A timeout sends without the cancel or minimum-length checks that onRecordingComplete
        // applies.
        recorder.timestamp = System.currentTimeMillis();
        File amr = getRecordedFile();
        if ((amr != null) && (amr.exists())) {
            recorder.sendRecording(amr);
        }
        super.onRecordingTimeOut(time);

    }

    private File getRecordedFile() {
        return new File(recorder.filePath);
    }

    public void onRecordingComplete() {
        recorder.timestamp = System.currentTimeMillis();
        // A cancelled recording is not sent; otherwise ensurePanelView rejects short ones and
        // shows the toast.
        boolean shouldSend = (!AmrRecorder2.recordingStopped) && recorder.ensurePanelView();
        if (shouldSend) {
            File amr = getRecordedFile();
            if ((amr != null) && (amr.exists())) {
                recorder.sendRecording(amr);
            }
        }
        super.onRecordingComplete();
    }
}
