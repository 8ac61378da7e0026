/*
 * Lists baby plan reminders, each row showing the name, a cycle label and the time. The cycle
 * label is looked up by the reminder's circle type in a string-array resource. That array is read
 * once in the constructor and shared by all rows through getCircleName.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BabyPlanNotification;
import com.example.zenvemex.R;

/**
 * 
 * 类作用描述 宝宝计划 提醒
 * 
 * 
 */
public class BabyPlanNotificationAdapter extends BaseDataAdapter<BabyPlanNotification> {

    /**
     * Labels indexed by circle type, loaded from R.array.babyplan_notification_circle.
     */
    private String[] circleNames;

    public BabyPlanNotificationAdapter(Context context) {
        super(context);
        circleNames = context.getResources().getStringArray(R.array.babyplan_notification_circle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_babyplanloveattion;
    }

    @Override
    protected void bindView(int position, View view) {
        BabyPlanNotificationHolder babyloveattionholder = (BabyPlanNotificationHolder) view.getTag();
        if (babyloveattionholder == null) {
            babyloveattionholder = new BabyPlanNotificationHolder();
            babyloveattionholder.nameText = (TextView) view.findViewById(R.id.itemname);
            babyloveattionholder.dateText = (TextView) view.findViewById(R.id.item_date);
            babyloveattionholder.timeText = (TextView) view.findViewById(R.id.item_time);
            babyloveattionholder.divider = view.findViewById(R.id.line);
        }
        view.setTag(babyloveattionholder);
        BabyPlanNotification entiey = getItem(position);
        babyloveattionholder.nameText.setText(entiey.getName());
        babyloveattionholder.dateText.setText(getCircleName(entiey.getCircleType()));

        String time = entiey.getTime();
        // An empty time or the literal text "null" shows as a blank field instead of that text.
        if (!TextUtils.isEmpty(time) && !"null".equals(time)) {
            babyloveattionholder.timeText.setText(time);
        } else {
            babyloveattionholder.timeText.setText("");
        }
        // Reset both ways because recycled rows keep the divider visibility of the row they showed
        // last.
        if(position==getCount()-1){
            babyloveattionholder.divider.setVisibility(View.GONE);
        }else{
            babyloveattionholder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a circle type to its label by array index. With three labels, types 0 to 2 return a
     * label, and 3 or higher returns null, which leaves the date field empty.
     */
    private String getCircleName(int circle) {
        if (circleNames == null || circle >= circleNames.length) {
            return null;
        }
        return circleNames[circle];
    }

    class BabyPlanNotificationHolder {

        public TextView nameText;

        public TextView timeText;

        public TextView dateText;
        
        public View divider;
    }

}
