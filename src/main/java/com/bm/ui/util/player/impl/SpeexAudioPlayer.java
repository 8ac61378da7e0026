/*
 * Plays .spx audio through a SpeexPlayer on a background task, reading a cached local file when
 * one exists and otherwise streaming over HTTP. The singleton registers itself as the
 * SpeexPlayer's completion listener. This makes onPlayComplated the one exit for finished, failed
 * or refused playback: it restores the saved music volume, clears the playing flag and forwards to
 * the caller's listener. getInstance must be called first because it supplies the AudioManager
 * that the volume methods use.
 */
package com.bm.ui.util.player.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;

import com.bm.audio.speex.SpeexPlayer;
import com.bm.callback2.PlaybackCompletionListener;
import com.bm.ui.util.player.IPlayer;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class SpeexAudioPlayer implements PlaybackCompletionListener,IPlayer {
	private static AudioManager audioManager;
	private SpeexPlayer mPlayer = null;
	private boolean isPlaying = false;
	/**
	 * -1 means no volume has been saved yet, so restoreVolumn leaves the stream alone.
	 */
	private int oldVolume = -1;
	private final static List<String> supplied = new ArrayList<String>();
	static {
		supplied.add(".spx");
	}
	public static SpeexAudioPlayer getInstance(Context context) {
		if (audioManager == null)
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return instance;
	}
	private static SpeexAudioPlayer instance = new SpeexAudioPlayer();
	private SpeexAudioPlayer() {
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	// 音频播放监听
	private PlaybackCompletionListener onComplationListener;

	@Override
	public void setOnPlayComplatedListener(PlaybackCompletionListener listener) {
		onComplationListener = listener;
	}

	@Override
	public void playUrl(String url) {
		// A request made while isPlaying is true is dropped, not queued; the flag is cleared only
		// in onPlayComplated.
		if (!isPlaying) {
			isPlaying = true;
			TaskExecutor2.executeTask(new ApplyTask(), url);
			Logger.verbose("播放：" + url);
		}
	}
	class ApplyTask extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			try {
				String path = params[0];
				String localPath = Util.getCachedAudioPath(path);//本地路径
				// An empty result selects the network branch, where the same cached path is given
				// to setCachePath for the stream.
				if(TextUtils.isEmpty(localPath)){//本地无缓存时从网络播放
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					Logger.verbose("conn.getResponseCode()："+conn.getResponseCode());
					// Any other status ends the attempt through onPlayComplated, which clears
					// isPlaying so the next playUrl is accepted.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						mPlayer = new SpeexPlayer(is);
						mPlayer.setCompletionListener(SpeexAudioPlayer.instance);
						mPlayer.setStreaming(true);
						mPlayer.setCachePath(Util.getCachedAudioPath(path));
						setMaxVolumn();
						mPlayer.play();
					} else {
						onPlayComplated();
					}
				}else{
					mPlayer = new SpeexPlayer(localPath);
					mPlayer.setCompletionListener(SpeexAudioPlayer.instance);
					mPlayer.setStreaming(false);
					setMaxVolumn();
					mPlayer.play();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// Without this call a failed connection or player would leave isPlaying true and
				// every later playUrl would be ignored.
				onPlayComplated();
			}
			
			return null;
		}
	}

	@Override
	public void onDestroy() {
		// Only drops the reference; no stop is requested from the SpeexPlayer.
		mPlayer = null;
	}

	/** 播放完毕 **/
	@Override
	public void onPlayComplated() {
		restoreVolumn();
		isPlaying = false;
		if (onComplationListener != null)
			onComplationListener.onPlayComplated();
	}

	private void restoreVolumn() {
		try {
			if (oldVolume != -1)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 4);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void setMaxVolumn() {
		try {
			oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean canPlay(String mediaUrl) {
		return supplied.contains(Util.getFileExtension(mediaUrl));
	}

	
}
