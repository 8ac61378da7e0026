/*
 * Runnable that calls UpLoadPhotoActivity_.callSuperShowProgress on its stored activity each time
 * it runs.
 */
package com.bm.ui.album;

class UploadRefreshRunnable implements Runnable
{
    UploadRefreshRunnable(UpLoadPhotoActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        UpLoadPhotoActivity_.callSuperShowProgress(activity);
    }

    private final UpLoadPhotoActivity_ activity;
}
