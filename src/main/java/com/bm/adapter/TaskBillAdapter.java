/*
 * Lists tasks with their name and reward, showing the reward after a slash.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.ui.TaskEntity;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class TaskBillAdapter extends BaseDataAdapter<TaskEntity> {

    public TaskBillAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_taskbill;
    }

    @Override
    protected void bindView(int position, View view) {
        TaskHolder holder = (TaskHolder) view.getTag();
        if (holder == null) {
            holder = new TaskHolder();
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.rewardText = (TextView) view.findViewById(R.id.reward);

            holder.rewardedText = (TextView) view.findViewById(R.id.rewarded);
        }
        view.setTag(holder);
        TaskEntity entity = getItem(position);
        // A null item leaves the row's text as it was from its previous binding.
        if (entity != null) {
            holder.nameText.setText(Util.nullToEmpty(entity.name));
            // A reward of 5 shows as "/5".
            holder.rewardText.setText("/"+entity.reward);
        }
        
    }

    class TaskHolder {
        
        public TextView nameText;
        
        public TextView rewardText;

        public TextView rewardedText;
    }
    
}
