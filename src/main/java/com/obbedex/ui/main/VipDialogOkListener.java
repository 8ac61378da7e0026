/*
 * OK action of the discovery tab's VIP prompt: it dismisses the dialog first, then opens the VIP
 * info page through the stored activity's startPage, whichever button index is passed.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;

import com.zenvemex.ui.pay.VipTipAcitivity_;

class VipDialogOkListener implements DialogInterface.OnClickListener {
    final TabThreeActivity discoveryActivity;

    VipDialogOkListener(TabThreeActivity discoveryactivity) {
        this.discoveryActivity = discoveryactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        discoveryActivity.startPage(VipTipAcitivity_.class);
    }
}
