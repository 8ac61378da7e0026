/*
 * Plays .3gp, .mp4 and .amr URLs through one MediaPlayer held in static fields, so every caller of
 * getInstance shares the same player, listener and saved volume. getInstance must run before any
 * other method because it creates the AudioManager and the player. playUrl resets the player and
 * prepares it asynchronously. The prepared callback saves the music-stream volume, raises it to
 * maximum and starts playback. The completion callback restores the saved volume and notifies the
 * listener, and onDestroy releases the player and clears the init flag.
 */
package com.bm.ui.util.player.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bm.callback2.PlaybackCompletionListener;
import com.bm.ui.util.player.IPlayer;
import com.bm.util.Logger;
import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DefaultAudioPlayer implements IPlayer {
	private static Context mContext;
	static MediaPlayer mPlayer;
	static AudioManager audioManager;
	/**
	 * Music-stream volume captured in onPrepared and written back in onCompletion.
	 */
	static int oldVolume;
	static PlaybackCompletionListener listener;
	/**
	 * Cleared by onDestroy after release, so the next getInstance builds a new MediaPlayer instead
	 * of reusing the released one.
	 */
	private static boolean inited = false;
	private final static List<String> supplied = new ArrayList<String>();
	static {
		supplied.add(".3gp");
		supplied.add(".mp4");
		supplied.add(".amr");
	}

	private static DefaultAudioPlayer instance = new DefaultAudioPlayer();

	private DefaultAudioPlayer() {

	}

	/**
	 * The context is replaced on every call, but the AudioManager is looked up only on the first
	 * call.
	 */
	public static DefaultAudioPlayer getInstance(Context context) {
		mContext = context;
		if (audioManager == null)
			audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
		if (!inited)
			initMediaPlayer();
		return instance;
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	@Override
	public void setOnPlayComplatedListener(PlaybackCompletionListener listener) {
		 DefaultAudioPlayer.listener = listener;
	}

	private static void initMediaPlayer() {
		mPlayer = new MediaPlayer();
		inited = true;
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {//恢复原音量
                Logger.verbose("播放完毕（自动停止或手动停止）！",new String[0]);
                try{
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume,4);
                }catch(Exception e){
                    e.printStackTrace();
                }
				if (listener != null)
					listener.onPlayComplated();
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Logger.verbose("播放失败！："+mPlayer.getCurrentPosition());
				if (listener != null)
					listener.onPlayComplated();
				return true;
			}
			
		});
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
                Logger.verbose("准备完毕，开始播放！",new String[0]);
				// Saved before the volume is raised, so onCompletion can put the earlier level
				// back.
				oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,AudioManager.FLAG_PLAY_SOUND);
				mPlayer.start();
			}
		});
	}

	@Override
	public void playUrl(String url) {
		// reset returns the player from any state to the idle state that setDataSource needs.
		mPlayer.reset();
		try {
			Logger.verbose("setDataSource",new String[0]);
			mPlayer.setDataSource(url);
			mPlayer.prepareAsync();
			Logger.verbose("prepareAsync",new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			onError();
		}
	}

	private void onError() {
		if (listener != null)
			listener.onPlayComplated();
	}
	
	
	@Override
	public void onDestroy() {
		try{
			tryStop();
			if(mPlayer!=null){
				mPlayer.release();
				inited = false;
			}
		}catch(Exception e){
			e.printStackTrace();
			if (listener != null)
				listener.onPlayComplated();
			// Puts the player back to idle after a stop or release that threw.
			mPlayer.reset();
		}
	}
	private void tryStop(){
		try{
			mPlayer.stop();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	@SuppressLint("DefaultLocale")
	public boolean canPlay(String mediaUrl) {
		// Exact, case-sensitive list lookup; the entries carry a leading dot, so a match needs the
		// extension in the same form, e.g. ".amr".
		return supplied.contains(Util.getFileExtension(mediaUrl));
		
	}
}
