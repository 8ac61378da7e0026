/*
 * Forwards a click to BluetoothShowActivity_.findTopView with the clicked view, so that method's
 * switch on view id decides what happens.
 */
package com.bm.ui.bluetooth;

import android.view.View;

class ThirdDeviceClickListener implements View.OnClickListener
{
    final BluetoothShowActivity_ activity;

    ThirdDeviceClickListener(BluetoothShowActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findTopView(view);
    }
}
