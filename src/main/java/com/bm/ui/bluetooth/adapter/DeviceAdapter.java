/*
 * Binds DeviceProxy items into list_item_device rows that show the device name and, in the second
 * text view, a Bluetooth version label instead of the address. Each row caches its views in a
 * holder kept in the row's tag, so recycled rows skip the view lookups.
 */
package com.bm.ui.bluetooth.adapter;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.bm.adapter.BaseDataAdapter;
import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class DeviceAdapter extends BaseDataAdapter<DeviceProxy> {

    public DeviceAdapter(Context context) {
        super(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void bindView(int position, View view) {
        // A recycled row reuses its holder; only a new row builds one.
        DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
        if (holder == null) {
            holder = new DeviceViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.macView = (TextView) view.findViewById(R.id.mac);
        }
        view.setTag(holder);

        DeviceProxy item = getItem(position);
        if (item != null) {

            holder.nameView.setText(Util.isNullString(item.name) ? "" : item.name);
            // The label starts at 2.0. On API 18 and later, a type with the LE bit set (LE 2 or
            // dual 3) switches it to 4.0, while classic 1 keeps 2.0.
            holder.macView.setText("蓝牙2.0");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                int deviceType = item.type;
                System.out.println("deviceType:" + deviceType);
                if (BluetoothDevice.DEVICE_TYPE_LE == (deviceType & BluetoothDevice.DEVICE_TYPE_LE)) {
                    holder.macView.setText("蓝牙4.0");
                }
            }
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device;
    }

    class DeviceViewHolder {
        public TextView nameView;

        public TextView macView;
    }
}
