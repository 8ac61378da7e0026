/*
 * Handles both buttons of the bind confirm dialog. Only the positive button submits the current
 * user id and the stored cardNumber through submitBind.
 */
package com.bm.ui.account;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final BindCardActivity owner;

    ConfirmClickListener(BindCardActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Reads cardNumber at click time, which is the value validated before the bind
                // task ran.
                owner.submitBind(owner.getApp().getCurrentUser().getId(), owner.cardNumber);
                break;
            default:
                break;
        }
        // Dismisses for every button, including cancel.
        dialog.dismiss();
    }

}
