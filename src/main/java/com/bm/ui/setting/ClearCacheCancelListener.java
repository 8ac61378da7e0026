/*
 * Shared listener with no state for the clear-cache dialog's cancel button; it only forwards to
 * SetupActivity.dismissCacheDialog, which closes the dialog.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ClearCacheCancelListener implements OnClickListener {
    /**
     * One instance is shared by every dialog, since the listener holds no fields.
     */
    private static final ClearCacheCancelListener INSTANCE = new ClearCacheCancelListener();

    public static OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SetupActivity.dismissCacheDialog(dialog, which);
    }

    private ClearCacheCancelListener() {
    }
}
