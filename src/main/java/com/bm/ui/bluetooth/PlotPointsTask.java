/*
 * Timer task that replays BluetoothHeartDetailActivity's points one per run, passing each point's
 * x to drawPoint.
 */
package com.bm.ui.bluetooth;

import android.graphics.PointF;

import java.util.TimerTask;

class PlotPointsTask extends TimerTask 
        {
            final BluetoothHeartDetailActivity owner;
            int index;

            PlotPointsTask(BluetoothHeartDetailActivity activity) {
                index = 0;
                owner = activity;
            }

            @Override
            public void run() {
                // The run after the last point lands here and cancels the task; without cancel the
                // timer would keep firing.
                if (index >= owner.points.size()) {
                    cancel();
                    return;
                }
                PointF point = owner.points.get(index);
                owner.drawPoint((int) point.x);
                index = index + 1;
                // playing is cleared as soon as the last point is drawn, one run before this task
                // cancels itself.
                if (index == owner.points.size()) {
                    owner.playing = false;
                }
            }
        }
