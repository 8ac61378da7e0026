/*
 * Minimal playback control exposing play and pause to callers.
 */
package com.bm.callback2;

public interface PlaybackControl {
    void play();
    void pause();
}
