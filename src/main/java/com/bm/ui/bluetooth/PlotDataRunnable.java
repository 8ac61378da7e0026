/*
 * Queues BluetoothHeartActivity_.callSuperShowDuration as a Runnable. The activity, the
 * TitleContentBox view and the FhrData captured at construction are passed through unchanged when
 * it runs.
 */
package com.bm.ui.bluetooth;

import com.bm.ui.bluetooth.bean.FhrData;
import com.zenvemex.ui.components.TitleContentBox;

class PlotDataRunnable implements Runnable 
            {

                @Override
                public void run() {
                    BluetoothHeartActivity_.callSuperShowDuration(activity, chartView, data);
                }

                final BluetoothHeartActivity_ activity;
                final TitleContentBox chartView;
                final FhrData data;

            PlotDataRunnable(BluetoothHeartActivity_ activity, TitleContentBox titlecontentbox, FhrData fhrdata) {
                this.activity = activity;
                chartView = titlecontentbox;
                data = fhrdata;
            }
        }
