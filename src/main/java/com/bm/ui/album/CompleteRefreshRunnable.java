/*
 * Runnable that, when run, calls AlbumActivity_.callSuperOnLoadStart with the activity it was
 * built with.
 */
package com.bm.ui.album;

class CompleteRefreshRunnable implements Runnable
{
    CompleteRefreshRunnable(AlbumActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AlbumActivity_.callSuperOnLoadStart(activity);
    }

    private final AlbumActivity_ activity;
}
