/*
 * Applies a picked rate: it stores the label, shows it with the per-minute unit, moves the ruler
 * marker and updates the verdict.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;
import android.text.TextUtils;

class RateSelectListener implements DialogInterface.OnClickListener {
    final HeartInputBaseActivity activity;

    RateSelectListener(HeartInputBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedRate = activity.rateOptions[which];
        activity.rateText.setText(activity.selectedRate + "次/分");

        // rateOptions holds only numeric labels, so parsing succeeds. For example, index 60 gives
        // 140, which moves the marker to 140 and shows the normal result.
        if (!TextUtils.isEmpty(activity.selectedRate)) {
            try {
                int rate = Integer.parseInt(activity.selectedRate);
                activity.ruler.moveTo(rate);
                activity.updateResult(rate);
            } catch (Exception ex) {
            }
        }

    }
}
