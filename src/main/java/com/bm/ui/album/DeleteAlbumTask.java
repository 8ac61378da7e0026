/*
 * Background executor task that keeps a user id and creation time and, on execute, passes them to
 * AlbumActivity_.callSuperDeleteAlbum. The id, delay and serial go to the base Task, and any
 * Throwable is handed to the default uncaught exception handler instead of propagating.
 */
package com.bm.ui.album;

import org.androidannotations.api.BackgroundExecutor;

class DeleteAlbumTask extends BackgroundExecutor.Task
{
    DeleteAlbumTask(AlbumActivity_ activity, String id, int delay, String serial, String userId, String createtime)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.userId = userId;
        this.createtime = createtime;
    }

    @Override
    public void execute()
    {
        try
        {
            AlbumActivity_.callSuperDeleteAlbum(activity, userId, createtime);
        }
        catch(Throwable exception)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }

    private final AlbumActivity_ activity;
    private final String userId;
    private final String createtime;
}
