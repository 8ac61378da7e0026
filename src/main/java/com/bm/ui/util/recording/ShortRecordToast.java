/*
 * Runnable that shows a toast on the panel's context saying the recording was too short.
 */
package com.bm.ui.util.recording;

import com.bm.util.Util;

class ShortRecordToast implements Runnable {
	final AmrRecorder2 recorder;
	ShortRecordToast(AmrRecorder2 recorder){
		this.recorder = recorder;
	}
	public void run() {
		Util.showToast(AudioRecordPanel.context, "录制时间太短");

	}

}
