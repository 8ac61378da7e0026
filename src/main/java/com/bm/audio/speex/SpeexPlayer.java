/*
 * Plays raw 16-bit mono PCM at SpeexRecordTask's sample rate through a streaming AudioTrack. The
 * source is a file path or a caller's InputStream, depending on which constructor was used. Call
 * the setters before play(). play() runs the whole playback on the calling thread and reads in
 * frame-sized chunks, copying the bytes to cachePath when streaming is on. Whatever happens, it
 * releases the track and notifies the completion listener.
 */
package com.bm.audio.speex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bm.callback2.PlaybackCompletionListener;
import com.bm.util.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays what SpeexRecordTask wrote, from a file or from a stream that is copied to the cache
 * path as it plays. play() blocks until the end; the completion listener is told either way.
 */
public class SpeexPlayer {
	private final String path;
	private final InputStream stream;
	private PlaybackCompletionListener completionListener;
	private boolean streaming;
	private String cachePath;

	public SpeexPlayer(String path) {
		this.path = path;
		this.stream = null;
	}

	public SpeexPlayer(InputStream stream) {
		this.path = null;
		this.stream = stream;
	}

	public void setCompletionListener(PlaybackCompletionListener listener) {
		completionListener = listener;
	}

	public void setStreaming(boolean streaming) {
		this.streaming = streaming;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public void play() {
		int size = Math.max(AudioTrack.getMinBufferSize(SpeexRecordTask.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SpeexRecordTask.FRAME_SAMPLES * 2);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SpeexRecordTask.SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		OutputStream cache = null;
		// The try-with-resources also closes the source stream, including one passed in by the
		// caller.
		try (InputStream in = stream != null ? stream : new FileInputStream(path)) {
			if (streaming && cachePath != null) {
				cache = new FileOutputStream(cachePath);
			}
			track.play();
			byte[] frame = new byte[SpeexRecordTask.FRAME_SAMPLES * 2];
			for (int n, pending = 0; (n = in.read(frame, pending, frame.length - pending)) > 0; ) {
				// Only an even byte count goes to the track, so a 16-bit sample is never split
				// across writes: with pending 0 and a read of 201 bytes, whole is 200 and one byte
				// is carried over.
				int whole = (pending + n) & ~1;
				track.write(frame, 0, whole);
				if (cache != null) {
					// The cache gets exactly the bytes just read, starting at the old pending
					// offset, so the file ends up a byte-for-byte copy of the source.
					cache.write(frame, pending, n);
				}
				pending = pending + n - whole;
				if (pending > 0) {
					// The odd byte moves to the front so that the next read, at offset pending
					// (1), completes that sample.
					frame[0] = frame[whole];
				}
			}
			track.stop();
		} catch (IOException | RuntimeException e) {
			Logger.verbose("播放失败:" + e);
		} finally {
			track.release();
			if (cache != null) {
				try {
					cache.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (completionListener != null) {
				completionListener.onPlayComplated();
			}
		}
	}
}
