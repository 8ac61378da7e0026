/*
 * Shows the current user's heart-rate records in a grid, opens a detail screen on tap and offers
 * deletion on long press. setupViews runs once the layout is bound: it wires the inherited header,
 * the adapter and the grid listeners, then loads the records for the user's phone. A long press
 * builds a confirm dialog whose listeners call back into this activity. DeleteConfirmListener uses
 * the adapter field and deleteHeartRate, while CancelDeleteListener only dismisses the dialog.
 */
package com.bm.ui.heart;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bm.adapter.HeartRateAdapter;
import com.bm.data.entity.HeartRate;
import com.bm.ui.BaseActivity;
import com.bm.ui.bluetooth.BluetoothHeartDetailActivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@EActivity(R.layout.layout_act_heartlist)
public class HeartListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @ViewById(R.id.heart_rate_grid)
    protected GridView heartRateGrid;

    /**
     * Package-private so DeleteConfirmListener can look up and remove the pressed item.
     */
    HeartRateAdapter adapter;

    private List<HeartRate> heartRates;

    @AfterViews
    protected void setupViews() {
        header.setHeaderTitle("胎心记录");
        header.setBackOnClickLinstener(this);
        header.setBackButtonText("返回");
        header.showBackButton();

        adapter = new HeartRateAdapter(this);
        heartRateGrid.setAdapter(adapter);
        heartRateGrid.setOnItemClickListener(this);
        heartRateGrid.setOnItemLongClickListener(this);

        heartRates = dataManager.getHeartRates(getUserPhone());

        // Records go to the adapter only when the list has entries; otherwise the adapter is left
        // as it was constructed.
        if (!Util.isCollectionEmpty(heartRates)) {
            adapter.setItems(heartRates);
            adapter.notifyDataSetChanged();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            heartRateGrid.setLayoutTransition(new LayoutTransition());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is read from the grid's adapter at the tapped position, and a null item means
        // there is nothing to open.
        HeartRate data = (HeartRate) parent.getAdapter().getItem(position);

        if (data == null) {
            return;
        }

        Class<?> clazz;
        // flag 1 marks records recorded over bluetooth
        switch (data.flag) {
        case 1:
            clazz = BluetoothHeartDetailActivity_.class;
            break;
        default:
            clazz = HeartDetailActivity_.class;
            break;
        }
        // The whole record goes to the detail screen as a Serializable extra under the key data.
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        startPage(clazz, b);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(HeartListActivity.this);
        dialog.setTitle("删除记录");
        dialog.setMessage("确定删除该记录？");
        dialog.setPositiveButton("确定", new DeleteConfirmListener(
                HeartListActivity.this, position));
        dialog.setNegativeButton("取消", new CancelDeleteListener(
                HeartListActivity.this));
        dialog.show();
        // Returning true consumes the long press, so the grid does not also deliver an item click
        // that would open the detail screen.
        return true;
    }

    /**
     * Deletes the record by id through the data manager. A toast appears only when that call
     * reports success; a false result passes silently.
     */
    void deleteHeartRate(String id) {
        if (dataManager.deleteHeartRate(id)) {
            Util.showToast(this, "删除记录成功");
        }
    }
}
