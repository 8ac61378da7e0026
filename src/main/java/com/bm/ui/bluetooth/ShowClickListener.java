/*
 * Forwards each click to BluetoothShowActivity_.findTopView, passing the clicked view; one
 * instance can serve several views.
 */
package com.bm.ui.bluetooth;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final BluetoothShowActivity_ activity;


    ShowClickListener(BluetoothShowActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findTopView(view);
    }
}
