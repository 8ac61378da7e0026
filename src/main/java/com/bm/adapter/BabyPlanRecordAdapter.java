/*
 * Lists the user's baby plan records with a checkbox each, striking through the names of checked
 * ones. Toggling a checkbox writes the new state into the record held in the list. It then passes
 * the record to LocalDataManager.updateBabyPlanRecord, so the adapter's data and the stored data
 * change together.
 */
package com.bm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.BabyPlanRecord;
import com.bm.util.Logger;
import com.example.zenvemex.R;

/**
 * 
 * 类作用描述 宝宝计划 我的记录
 * 
 * 
 */
public class BabyPlanRecordAdapter extends BaseDataAdapter<BabyPlanRecord>
        implements OnCheckedChangeListener {

    /**
     * Receives each checked-state change; when null, changes stay in the in-memory records only.
     */
    private LocalDataManager listener;

    public BabyPlanRecordAdapter(Context context, LocalDataManager listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_babyplan_record;
    }

    @Override
    protected void bindView(int position, View view) {
        BabyPlanRecordHolder babyplanrecordholder = (BabyPlanRecordHolder) view.getTag();
        if (babyplanrecordholder == null) {
            babyplanrecordholder = new BabyPlanRecordHolder();
            babyplanrecordholder.nameText = (TextView) view.findViewById(R.id.itemname);
            babyplanrecordholder.checkBox = (CheckBox) view.findViewById(R.id.check_tag);
            babyplanrecordholder.divider = view.findViewById(R.id.line);
        }
        view.setTag(babyplanrecordholder);
        Logger.verbose("position:"+position, new String[]{});
        BabyPlanRecord entiey = getItem(position);
        Logger.verbose(entiey.getName(), new String[]{"entiey"});
        // The strike-through is a paint flag. OR adds it for checked records, and AND with its
        // complement removes it, leaving the other paint flags as they were.
        Paint textPaint = babyplanrecordholder.nameText.getPaint();
        if (entiey.isChecked()) {
            textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textPaint.setFlags(textPaint.getFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        babyplanrecordholder.nameText.setText(entiey.getName());
        // The listener is detached before setChecked so that binding a recycled row does not fire
        // onCheckedChanged and save the previous record's state onto this one.
        babyplanrecordholder.checkBox.setOnCheckedChangeListener(null);
        babyplanrecordholder.checkBox.setChecked(entiey.isChecked());
        // The tag ties the checkbox to the record now shown, and onCheckedChanged reads it back.
        babyplanrecordholder.checkBox.setTag(entiey);
        babyplanrecordholder.checkBox.setOnCheckedChangeListener(this);
        if(position==getCount()-1){
            babyplanrecordholder.divider.setVisibility(View.GONE);
        }else{
            babyplanrecordholder.divider.setVisibility(View.VISIBLE);
        }
    }

    class BabyPlanRecordHolder {

        public TextView nameText;

        public CheckBox checkBox;

        public View divider;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The record comes from the tag set in bindView, so the change goes to the row's current
        // record even after the view was recycled.
        BabyPlanRecord record = (BabyPlanRecord) buttonView.getTag();
        record.setChecked(isChecked);
        if (listener != null) {
            listener.updateBabyPlanRecord(record);
        }
    }

}
