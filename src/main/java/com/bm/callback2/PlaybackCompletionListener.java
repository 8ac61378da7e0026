/*
 * Callback invoked through onPlayComplated when playback finishes.
 */
package com.bm.callback2;

public interface PlaybackCompletionListener {

    void onPlayComplated();
}
