/*
 * Ends the pull-to-refresh animation and reloads the adapter from the bluetooth helper's current
 * device list; loadData posts it two seconds after a refresh starts.
 */
package com.bm.ui.bluetooth;

class DeviceListRefreshRunnable implements Runnable {
    final CachedDeviceListActivity activity;
    DeviceListRefreshRunnable(CachedDeviceListActivity cachedDeviceListActivity) {
        this.activity=cachedDeviceListActivity;
    }

    @Override
    public void run() {
        activity.refreshListView.onRefreshComplete();
        activity.deviceAdapter.setItems(activity.app.getBluetoothHelper().getDevices());
        activity.deviceAdapter.notifyDataSetChanged();
    }
}
