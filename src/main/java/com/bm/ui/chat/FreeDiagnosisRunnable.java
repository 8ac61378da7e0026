/*
 * When run, this calls the activity's superStopPlayingAudio on whatever thread executes it.
 */
package com.bm.ui.chat;

class FreeDiagnosisRunnable implements Runnable {
	final FreeDiagnosisTalkActivity_ activity;

	FreeDiagnosisRunnable(FreeDiagnosisTalkActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superStopPlayingAudio();
	}
}
