/*
 * Snapshot of a BluetoothDevice's address, name, bond state and type, paired with an app
 * DeviceBean, so lists can show devices without holding the device object. getDevice rebuilds a
 * BluetoothDevice from the stored address.
 */
package com.bm.ui.bluetooth.bean;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.bm.ui.bluetooth.cache.BluetoothAdapterHolder;

public class DeviceProxy {

    public String name;

    public String addr;

    public int bondState;
    
    public DeviceBean bean;

    /**
     * Stays CLASSIC below API 18, where the constructor cannot read the real type.
     */
    public int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public DeviceProxy(DeviceBean bean, BluetoothDevice device) {
    	this.bean = bean;
        addr = device.getAddress();
        name = device.getName();
        bondState = device.getBondState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            type = device.getType();
        }
    }

    public BluetoothDevice getDevice() {
        BluetoothAdapter adapter = BluetoothAdapterHolder.getAdapter();
        // Looks the device up again by its address through the shared adapter holder.
        return adapter.getRemoteDevice(addr);
    }

    /**
     * Two proxies match when their addresses are equal, whatever their names or bond states.
     */
    public boolean same(DeviceProxy that) {
        return this.addr.equals(that.addr);

    }

}
