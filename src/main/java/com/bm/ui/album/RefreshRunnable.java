/*
 * Runnable that calls AlbumActivity_.callSuperInitViews on its stored activity each time it runs.
 */
package com.bm.ui.album;

class RefreshRunnable implements Runnable
{
    RefreshRunnable(AlbumActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AlbumActivity_.callSuperInitViews(activity);
    }

    private final AlbumActivity_ activity;
}
