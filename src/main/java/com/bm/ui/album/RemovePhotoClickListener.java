/*
 * Click handler set on each photo view in the upload grid; the clicked view removes itself from
 * photoGrid and so drops out of the upload.
 */
package com.bm.ui.album;

import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    RemovePhotoClickListener(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoGrid.removeView(v);
    }

    private final UploadPhotoActivity activity;
}
