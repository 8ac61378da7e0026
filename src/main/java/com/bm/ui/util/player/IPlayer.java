/*
 * Contract each player implements so the selector can ask which player handles a URL.
 */
package com.bm.ui.util.player;

import com.bm.callback2.PlaybackCompletionListener;

public interface IPlayer {
	/**
	 * The selector calls this in list order and uses the first player that returns true.
	 */
	boolean canPlay(String url);

	void playUrl(String reference);

	boolean isPlaying();

	void onDestroy();

	void setOnPlayComplatedListener(PlaybackCompletionListener listener);
}
