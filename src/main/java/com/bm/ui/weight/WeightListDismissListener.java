/*
 * Dialog button listener that only dismisses the dialog; the stored WeightListActivity is not used
 * here.
 */
package com.bm.ui.weight;

import android.content.DialogInterface;

class WeightListDismissListener implements DialogInterface.OnClickListener {
    final WeightListActivity activity;
    WeightListDismissListener(WeightListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
    }
}
