/*
 * Negative-button handler for the delete confirmation in AlbumListActivity; it only dismisses the
 * dialog, so no album is deleted.
 */
package com.bm.ui.album;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final AlbumListActivity activity;
}
