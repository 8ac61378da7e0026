/*
 * Background executor task that calls AlbumActivity_.callSuperLoadAlbums with its stored loadMore
 * flag. The base Task gets the id, delay and serial, and any Throwable is passed to the default
 * uncaught exception handler.
 */
package com.bm.ui.album;

import org.androidannotations.api.BackgroundExecutor;

class LoadAlbumTask extends BackgroundExecutor.Task
{
    LoadAlbumTask(AlbumActivity_ activity, String id, int delay, String serial, boolean loadMore)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void execute()
    {
        try
        {
            AlbumActivity_.callSuperLoadAlbums(activity, loadMore);
        }
        catch(Throwable exception)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

    private final AlbumActivity_ activity;
    private final boolean loadMore;
}
