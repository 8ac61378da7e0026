/*
 * Plays raw 8-bit mono PCM at 4000 Hz on the music stream through one shared AudioTrack. The track
 * is created lazily on the first playSound and started once, so later writes are heard as they
 * arrive. release frees it and nulls the field so the next playSound builds a new track; both
 * public methods lock on the class.
 */
package com.bm.ui.util.player.impl;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class WavPlayer {
	private static AudioTrack mAudioTrack;
	private static final int FREQ = 4000;

	public synchronized static void playSound(byte[] buffer) {
		if (mAudioTrack == null) {
			prepareAudioTrack();
		}
		mAudioTrack.write(buffer, 0, buffer.length);
	}

	private static void prepareAudioTrack() {
		int wantedBufferSize = AudioTrack.getMinBufferSize(FREQ,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_8BIT);
		final int BIG_BUFFER_FACTOR = 3;
		// Three times the platform minimum, e.g. a reported minimum of 1000 bytes becomes 3000.
		wantedBufferSize *= BIG_BUFFER_FACTOR;
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, FREQ,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_8BIT, wantedBufferSize,
				AudioTrack.MODE_STREAM);
		mAudioTrack.play();
	}

	public synchronized static void release() {
		try {
			if (mAudioTrack != null) {
				mAudioTrack.release();
				mAudioTrack = null;
			}
		} catch (Exception e) {
			
		}
	}
}
