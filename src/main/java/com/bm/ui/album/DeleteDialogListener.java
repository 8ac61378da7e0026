/*
 * Positive-button handler for the delete confirmation: it calls AlbumListActivity.deleteAlbum with
 * the album's user id and creation time, and that method runs in the background.
 */
package com.bm.ui.album;

import android.content.DialogInterface;

import com.bm.data.entity.Album;

class DeleteDialogListener implements DialogInterface.OnClickListener {
    DeleteDialogListener(AlbumListActivity activity, Album album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteAlbum(album.getU_id(), album.getCreatdatetime());
    }

    private final AlbumListActivity activity;
    private final Album album;
}
