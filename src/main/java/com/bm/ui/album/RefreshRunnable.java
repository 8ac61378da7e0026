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
        AlbumActivity_.access$2500(activity);
    }

    private final AlbumActivity_ activity;
}
