/*
 * Lists baby plan records by name in a ListView, built on BaseDataAdapter, with no divider under
 * the last row.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BabyPlanRecord;
import com.example.zenvemex.R;

/**
 * 
 * 功能描述：宝宝计划列表  ； 宝宝计划未选/已选列表
 */
public class BabyPlanAdapter extends BaseDataAdapter<BabyPlanRecord> {

    public BabyPlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_babyplan;
    }

    @Override
    protected void bindView(int position, View view) {
        // The holder is cached in the view tag so recycled rows skip the findViewById lookups.
        BabyPlanHolder babyplanholder = (BabyPlanHolder) view.getTag();
        if (babyplanholder == null) {
            babyplanholder = new BabyPlanHolder();
            babyplanholder.nameText = (TextView) view.findViewById(R.id.planlist_checkitem);
            babyplanholder.divider = view.findViewById(R.id.line);
        }
        view.setTag(babyplanholder);
        BabyPlanRecord entiey = getItem(position);
        babyplanholder.nameText.setText(entiey.getName());
        // Both branches are needed because rows are recycled. With 3 items, position 2 hides the
        // divider, and that view must show it again when reused for position 0 or 1.
        if(position==getCount()-1){
            babyplanholder.divider.setVisibility(View.GONE);
        }else{
            babyplanholder.divider.setVisibility(View.VISIBLE);
        }
    }
    
    class BabyPlanHolder {

        public TextView nameText;
        
        public View divider;
    }


}
