/*
 * Lists every baby plan record of one pregnancy stage for the current user. The stage comes from
 * the stage intent extra, 0 when absent, and is shown as the header title through
 * Util.getPeriodName. The list is read again from the data manager on every onResume, so a check
 * state changed on the detail screen shows when the user returns. Tapping a row opens the record
 * detail, with the record passed as the data extra.
 */
package com.zenvemex.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.adapter.BabyPlanRecordAdapter;
import com.bm.data.entity.BabyPlanRecord;
import com.bm.ui.BaseActivity;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_babyplan_list)
public class BabyPlanNoticeListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewById(R.id.babyplay_itemone_list)
    protected ListView planList;

    private BabyPlanRecordAdapter adapter;
    /**
     * Stage index 0, 1 or 2, as sent by BabyPlanActivity; initViews sets it before onResume loads
     * the list.
     */
    private int stage = 0;

    private List<BabyPlanRecord> records;

    @AfterViews
    protected void initViews() {
        stage = getIntent().getIntExtra("stage", 0);
        header.setHeaderTitle(Util.getPeriodName(this, stage) + "");
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        planList.setOnItemClickListener(this);
        adapter = new BabyPlanRecordAdapter(this, dataManager);
        planList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        loadRecords();
        super.onResume();
    }

    private void loadRecords() {
        records = dataManager.getBabyPlanRecordsByType(getUserPhone(), stage);
        adapter.setItems(records);
        adapter.notifyDataSetChanged();
        for (BabyPlanRecord record : records) {
            Logger.verbose(record.toString(), "activity data");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        BabyPlanRecord record = (BabyPlanRecord) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", record);
        startPage(BabyPlanNoticeDetailActivity_.class, new Bundle[] { bundle });
    }
}
