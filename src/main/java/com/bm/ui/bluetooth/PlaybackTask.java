/*
 * Timer task that replays a recording on HeartRateMonitorActivity, one step per run. Each run
 * moves the chart to the current index and, when a file is open, reads the next buffer-sized block
 * and plays it through WavPlayer. After count steps it clears the owner's playing flag, stops the
 * refresh, restarts measuring, closes the file and cancels itself.
 */
package com.bm.ui.bluetooth;

import com.bm.ui.util.player.impl.WavPlayer;
import com.bm.util.Util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.TimerTask;

class PlaybackTask extends TimerTask 
        {
            final HeartRateMonitorActivity owner;
            final int count;
            final RandomAccessFile file;
            final byte buffer[];
            /**
             * Steps already played; the wrap-up happens on the run after the one that plays step
             * count - 1.
             */
            int index;

            PlaybackTask(HeartRateMonitorActivity activity, int i, RandomAccessFile randomaccessfile, byte abyte0[]) {
                index = 0;
                owner = activity;
                count = i;
                file = randomaccessfile;
                buffer = abyte0;
            }

            @Override
            public void run() {
                if (index >= count) {
                    owner.playing = false;
                    owner.stopRefresh();
                    owner.startMeasure();
                    Util.closeQuietly(file);
                    cancel();
                    return;
                }
                owner.moveChart(index);
                try {
                    if (file != null) {
                        file.read(buffer);
                        WavPlayer.playSound(buffer);
                    }
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                index = index + 1;
            }
        }
