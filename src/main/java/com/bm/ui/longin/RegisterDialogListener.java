/*
 * Dialog click listener: the positive button unregisters the login activity from the default
 * EventBus and opens RegFirstActivity_ through startPage. Every button, positive or not, then
 * dismisses the dialog.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

class RegisterDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    RegisterDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                EventBus.getDefault().unregister(activity);
                activity.startPage(RegFirstActivity_.class);
                break;
        }
        dialog.dismiss();
    }
}
