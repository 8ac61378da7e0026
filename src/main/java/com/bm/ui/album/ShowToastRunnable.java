/*
 * Runnable that passes its stored message to AlbumActivity_.callSuperShowToast for its activity
 * each time it runs.
 */
package com.bm.ui.album;

class ShowToastRunnable implements Runnable
{
    ShowToastRunnable(AlbumActivity_ activity, String msg)
    {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run()
    {
        AlbumActivity_.callSuperShowToast(activity, msg);
    }

    private final AlbumActivity_ activity;
    private final String msg;
}
