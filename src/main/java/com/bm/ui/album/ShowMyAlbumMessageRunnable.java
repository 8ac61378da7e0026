/*
 * Runnable that, when run, shows its stored message through MyAlbumActivity.showMessage on
 * whichever thread runs it.
 */
package com.bm.ui.album;

class ShowMyAlbumMessageRunnable implements Runnable
{
    ShowMyAlbumMessageRunnable(MyAlbumActivity activity, String msg)
    {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run()
    {
        activity.showMessage(msg);
    }

    private final MyAlbumActivity activity;
    private final String msg;
}
