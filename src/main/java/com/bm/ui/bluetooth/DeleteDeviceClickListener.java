/*
 * Handles both buttons of the delete-device dialog. Only the positive button removes
 * selectedDevice from the bluetooth helper and refills the adapter from the helper's device list,
 * and either button dismisses the dialog.
 */
package com.bm.ui.bluetooth;

import android.content.DialogInterface;

class DeleteDeviceClickListener implements DialogInterface.OnClickListener {
    final CachedDeviceListActivity activity;

    DeleteDeviceClickListener(CachedDeviceListActivity cachedDeviceListActivity) {
        this.activity=cachedDeviceListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter is rebuilt from the helper rather than edited in place, so the list always
        // matches what the helper still stores.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.app.getBluetoothHelper().remove(activity.selectedDevice);
                activity.deviceAdapter.setItems(activity.app.getBluetoothHelper().getDevices());
                activity.deviceAdapter.notifyDataSetChanged();
                break;
        }
        dialog.dismiss();
    }
}
