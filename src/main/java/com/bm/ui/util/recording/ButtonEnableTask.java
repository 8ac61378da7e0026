/*
 * Runnable that re-enables the record button, reattaches the panel as its touch listener and
 * stamps lastTouchTime.
 */
package com.bm.ui.util.recording;

class ButtonEnableTask implements Runnable {
    final AudioRecordPanel recorder;
    ButtonEnableTask( AudioRecordPanel recorder){
        this.recorder = recorder;
    }
    public void run() {
        recorder.recordButton.setEnabled(true);
        recorder.recordButton.setOnTouchListener(recorder);
        // Updates the time of the last touch the panel recorded.
        recorder.lastTouchTime = System.currentTimeMillis();
    }
}
