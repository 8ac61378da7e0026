/*
 * Dialog button handler that only dismisses the dialog it is attached to, whatever button index is
 * passed.
 */
package com.bm.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ScreenshotDialogActivity activity;

    CancelClickListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
    	/**关闭对话框**/
        dialog.dismiss();
    }

}
