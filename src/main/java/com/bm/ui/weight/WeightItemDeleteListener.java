/*
 * Confirms a weight-row deletion: it deletes the stored row's record by id, removes the row from
 * the adapter, then closes the dialog.
 */
package com.bm.ui.weight;

import android.content.DialogInterface;

import com.bm.data.entity.Weight;

class WeightItemDeleteListener implements DialogInterface.OnClickListener {
    final int position;
    final WeightListActivity activity;
    WeightItemDeleteListener(WeightListActivity activity,int position) {
        this.position = position;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is read before removeItem, because removing first would shift later rows into
        // this position.
        Weight weight = (Weight) activity.adapter.getItem(position);
        activity.deleteWeight(weight.getId());
        activity.adapter.removeItem(position);

        dialog.dismiss();
    }
}
