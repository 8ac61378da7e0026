/*
 * Lists the Bluetooth devices saved by the app's bluetooth helper in a swipe list where each row
 * can reveal a delete button. Pressing delete stores that row's device in selectedDevice and opens
 * a confirmation dialog, and both of its buttons go to DeleteDeviceClickListener, which removes
 * the device and refills the adapter. When the list is empty, a custom empty view offers links
 * that open BluetoothHeartActivity_ or BluetoothWeightActivity_ and close this list.
 */
package com.bm.ui.bluetooth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zenvemex.app.BMApplication;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.ui.SwipeListActivity;
import com.bm.ui.bluetooth.adapter.CachedDeviceAdapter;
import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.ui.components.swipe.SwipeListView;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity
public class CachedDeviceListActivity extends SwipeListActivity<DeviceProxy> implements View.OnClickListener {
    CachedDeviceAdapter deviceAdapter;
    @App
    protected BMApplication app;
    private SwipeListView swipeListView;
    private View emptyTipView;
    /**
     * Set from the clicked delete button's tag before the dialog is shown, and read by
     * DeleteDeviceClickListener.
     */
    DeviceProxy selectedDevice;
    /**
     * One listener serves both dialog buttons and tells them apart by the which argument.
     */
    private DialogInterface.OnClickListener deleteListener = new DeleteDeviceClickListener(this);

    @Override
    protected void initContent() {
        header.setHeaderTitle(R.string.device_mine);
        header.setBackOnClickLinstener(this);
        header.hideFuncButton();
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        setTipsTextById(R.string.tip_device_empty);

        // The cast requires the list view created by the base class to be a SwipeListView, which
        // exposes the swipe settings below.
        swipeListView = (SwipeListView) listView;
        swipeListView.setSwipeMode(3);
        swipeListView.setSwipeActionLeft(0);
        swipeListView.setSwipeActionRight(0);
        Logger.verbose("setOffsetLeft:" + (getScreenWidth() - getDeleteButtonWidth()));
        // The offset is the screen width minus the delete button width; on a 1080 px screen with a
        // 240 px button it is 1080 - 240 = 840.
        swipeListView.setOffsetLeft(getScreenWidth() - getDeleteButtonWidth());
        swipeListView.setAnimationTime(100);
        swipeListView.setSwipeOpenOnLongPress(true);
        deviceAdapter = new CachedDeviceAdapter(this);
        deviceAdapter.setDeleteListener(this);
        deviceAdapter.setItems(app.getBluetoothHelper().getDevices());
        listView.setAdapter(deviceAdapter);
        initViews();
        // initViews has to run before this check, because showTips and hideTips do nothing while
        // emptyTipView is null.
        if (deviceAdapter.getCount()>0){
            hideTips();
        }else
            showTips();
    }

    @Override
    protected void hideTips() {
        if (null!=emptyTipView)
            emptyTipView.setVisibility(View.GONE);
    }

    @Override
    protected void showTips() {
        if (null!=emptyTipView)
            emptyTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the empty view and swaps it in for tipsView, giving it the same id and full-size
     * layout params, so later lookups by that id find the new view.
     */
    private void initViews() {
        emptyTipView = View.inflate(this, R.layout.layout_tip_device_cached, null);
        emptyTipView.findViewById(R.id.vFindFhrDevice).setOnClickListener(this);
        emptyTipView.findViewById(R.id.vFindWtDevice).setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        emptyTipView.setLayoutParams(layoutParams);
        emptyTipView.setId(tipsView.getId());
        Util.replaceView(tipsView, emptyTipView, false);
    }


    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Measures the back view of an inflated row with unspecified specs (0, 0) to get its natural
     * width, which is the delete area that a swipe reveals.
     */
    private float getDeleteButtonWidth() {
        View background = View.inflate(this, R.layout.list_item_device_cached, null);
        View back = background.findViewById(R.id.back);
        back.measure(0, 0);
        int width = back.getMeasuredWidth();
        return width;
    }

    /**
     * Reads the DeviceProxy stored in the clicked view's tag and asks for confirmation before
     * anything is deleted.
     */
    private void findTopView(View v) {
        selectedDevice = (DeviceProxy) v.getTag();
        new AlertDialog.Builder(this).setTitle(R.string.delete_device).setMessage(R.string
                .message_delete_device).setPositiveButton(R.string.ok, deleteListener).setNegativeButton(R.string.cancel,
                deleteListener).show();
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * The reload is posted 2000 ms later through DeviceListRefreshRunnable, which also ends the
     * refresh animation.
     */
    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        listView.postDelayed(new DeviceListRefreshRunnable(this), 2000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back: {
                finish();
            }
            break;
            case R.id.vFindFhrDevice: {
                startPage(BluetoothHeartActivity_.class);
                finish();
            }
            break;
            case R.id.vFindWtDevice: {
                startPage(BluetoothWeightActivity_.class);
                finish();
            }
            break;
            // Delete clicks come from the adapter's rows, because setDeleteListener registered
            // this activity as their listener.
            case R.id.delete:{
                findTopView(v);
            }
            break;
        }
    }
}
