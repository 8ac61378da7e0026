/*
 * Runnable that passes its stored message to AlbumActivity_.callSuperSetCaption for its activity
 * each time it runs.
 */
package com.bm.ui.album;

class ShowMessageRunnable implements Runnable
{
    ShowMessageRunnable(AlbumActivity_ activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        AlbumActivity_.callSuperSetCaption(activity, message);
    }

    private final AlbumActivity_ activity;
    private final String message;
}
