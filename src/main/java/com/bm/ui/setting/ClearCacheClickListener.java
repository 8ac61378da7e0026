/*
 * Confirm-button listener of the clear-cache dialog that passes the click on to its
 * SetupActivity's onClearCacheConfirmed.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ClearCacheClickListener implements OnClickListener {

    private final SetupActivity activity;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.onClearCacheConfirmed(dialog, which);
    }

    private ClearCacheClickListener(final SetupActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on each call, because each one is tied to the activity that shows the
     * dialog.
     */
    public static OnClickListener create(final SetupActivity activity) {
        return new ClearCacheClickListener(activity);
    }

}
