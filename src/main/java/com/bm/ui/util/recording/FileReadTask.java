/*
 * Runnable that hands a finished recording to the panel's listener, wrapped with its audio chunk
 * count.
 */
package com.bm.ui.util.recording;

import com.bm.util.Util;

import java.io.File;

class FileReadTask implements Runnable {
    final AudioRecordPanel recorder;
    final File file;

    FileReadTask(AudioRecordPanel panel, File file) {
        recorder = panel;
        this.file = file;
    }

    public void run() {
        // With no listener set, the file is dropped silently and the chunk count is never
        // computed.
        if (recorder.listener != null) {
            recorder.listener.onRecordingComplete(
                    new RecordingFile( file, Util.getAudioChunkCount(file.getAbsolutePath())));

        }
    }
}
