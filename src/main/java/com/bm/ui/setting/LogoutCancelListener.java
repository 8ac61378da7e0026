/*
 * Shared listener with no state for the logout dialog's cancel button; it forwards to
 * SetupActivity.dismissLogoutDialog, which only closes the dialog.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class LogoutCancelListener implements OnClickListener {
    private static final LogoutCancelListener INSTANCE = new LogoutCancelListener();

    public static OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SetupActivity.dismissLogoutDialog(dialog, which);
    }

    private LogoutCancelListener() {
    }
}
