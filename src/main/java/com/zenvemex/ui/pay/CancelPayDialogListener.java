/*
 * Negative button of PhoneOrderActivity's payment confirmation dialog; it cancels the dialog,
 * leaving the appointment unsubmitted and the page unchanged.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;

class CancelPayDialogListener implements android.content.DialogInterface.OnClickListener {
    final PhoneOrderActivity activity;

    CancelPayDialogListener(PhoneOrderActivity phoneOrderActivity) {
        activity = phoneOrderActivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
