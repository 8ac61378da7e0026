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
        AlbumActivity_.access$3800(activity);
    }

    private final AlbumActivity_ activity;
}
