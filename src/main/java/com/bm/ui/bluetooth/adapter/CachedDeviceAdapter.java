/*
 * Binds cached Bluetooth devices (DeviceProxy items) into list rows that show a name, an address,
 * a Bluetooth version label, a device-kind icon and a delete button. The base adapter inflates
 * list_item_device_cached and calls bindView for each row, and each row keeps its views in a
 * holder stored as the view tag. Delete clicks reach this adapter's onClick, which passes them to
 * the listener given through setDeleteListener; the clicked row's DeviceProxy is available as the
 * button's tag.
 */
package com.bm.ui.bluetooth.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.adapter.BaseDataAdapter;
import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class CachedDeviceAdapter extends BaseDataAdapter<DeviceProxy> implements View.OnClickListener {

    /**
     * onClick compares a clicked view's id with this value to recognise a delete click.
     */
    public static final int DELETE_ID = R.id.delete;

    public CachedDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
        // A recycled row already carries its holder, so only a fresh row pays for the findViewById
        // lookups.
        CachedViewHolder holder = (CachedViewHolder) view.getTag();
        if (holder == null) {
            holder = new CachedViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.macView = (TextView) view.findViewById(R.id.tvMac);
            holder.versionView = (TextView) view.findViewById(R.id.btVersion);
            holder.iconView = (ImageView) view.findViewById(R.id.ivIcon);
            holder.deleteButton = (Button) view.findViewById(R.id.delete);
        }
        view.setTag(holder);

        final DeviceProxy item = getItem(position);
        if (item != null) {
            // The item is stored on the button so the delete listener can get the device to remove
            // from view.getTag().
            holder.deleteButton.setTag(item);
            holder.deleteButton.setOnClickListener(this);

            // An unnamed device shows an empty name rather than a null.
            holder.nameView.setText(Util.isNullString(item.name) ? "" : item.name);
            holder.macView.setText(item.addr);
            holder.versionView.setText("蓝牙2.0");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                int deviceType = item.type;
                System.out.println("deviceType:" + deviceType);
                // The mask also catches dual-mode devices: type 3 & 2 = 2 gets the 4.0 label,
                // while classic type 1 & 2 = 0 keeps the 2.0 label. Below API 18 the 2.0 label
                // stays.
                if (BluetoothDevice.DEVICE_TYPE_LE == (deviceType & BluetoothDevice.DEVICE_TYPE_LE)) {
                    holder.versionView.setText("蓝牙4.0");
                }
            }
            // With no bean, the icon is not set by this method.
            if(item.bean != null) {
                switch (item.bean.deviceType) {
                    case FHR:
                        holder.iconView.setBackgroundResource(R.drawable.ico_me_index09);
                        break;
                    default:
                        holder.iconView.setBackgroundResource(R.drawable.ico_me_index10);
                        break;
                }
            }
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_cached;
    }

    class CachedViewHolder {
        public TextView nameView;

        public TextView macView;

        public TextView versionView;

        public ImageView iconView;

        public Button deleteButton;
    }

    /**
     * Receives forwarded delete clicks; while it is null, delete clicks do nothing.
     */
    private View.OnClickListener deleteListener;

    public void setDeleteListener(View.OnClickListener listener) {
        this.deleteListener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case DELETE_ID:
                if (deleteListener != null)
                    deleteListener.onClick(view);
                break;
        }
    }
}
