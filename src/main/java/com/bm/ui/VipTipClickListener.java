/*
 * Positive-button handler of the upgrade prompt built in ScreenshotDialogActivity; it opens
 * VipTipAcitivity_ through startPage and does not dismiss the dialog itself.
 */
package com.bm.ui;

import android.content.DialogInterface;

import com.zenvemex.ui.pay.VipTipAcitivity_;

class VipTipClickListener implements DialogInterface.OnClickListener {

    final ScreenshotDialogActivity activity;

    VipTipClickListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog,
                               int which) {
        activity.startPage(VipTipAcitivity_.class);
    }

}
