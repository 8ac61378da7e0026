/*
 * Dialog button listener for RegisterThirdActivity that only dismisses the dialog; its activity
 * field is never read.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final RegisterThirdActivity activity;
    DismissListener(RegisterThirdActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
