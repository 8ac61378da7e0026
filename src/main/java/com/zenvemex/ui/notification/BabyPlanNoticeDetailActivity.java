/*
 * Shows one baby plan record that arrives as the serializable data extra. Its name fills the
 * header title and the body, its description fills the content text, and a check box shows its
 * done state. Toggling the box writes the new state into the record and stores it through the data
 * manager at once.
 */
package com.zenvemex.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bm.data.entity.BabyPlanRecord;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_babyplan_detail)
public class BabyPlanNoticeDetailActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @ViewById(R.id.textdetail)
    protected TextView nameText;

    @ViewById(R.id.texconent)
    protected TextView contentText;

    @ViewById(R.id.tagbtn)
    protected CheckBox checkBox;
    
    private BabyPlanRecord record;

    public static final String EXTRA_DATA = "data";

    @AfterViews
    protected void initViews() {
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        Bundle extras = getIntent().getExtras();
        // Callers put the record under this same key, as BabyPlanActivity and
        // BabyPlanNoticeListActivity do.
        if (extras != null && extras.containsKey(EXTRA_DATA)) {
            record = (BabyPlanRecord) extras.getSerializable(EXTRA_DATA);
        }
        header.setHeaderTitle(record.getName());

        nameText.setText(record.getName());
        contentText.setText(record.getDesc());
        checkBox.setChecked(record.isChecked());
        // The listener is attached after setChecked, so filling in the initial state does not
        // trigger a save.
        checkBox.setOnCheckedChangeListener(this);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkBox.setChecked(isChecked);
        record.setChecked(isChecked);
        dataManager.updateBabyPlanRecord(record);
    }
}
