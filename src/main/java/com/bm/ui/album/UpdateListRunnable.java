/*
 * Runnable that carries a page of items and the loadMore flag and passes both to
 * AlbumActivity_.callSuperUpdateList; the raw List type means element types are not checked here.
 */
package com.bm.ui.album;

import java.util.List;

class UpdateListRunnable implements Runnable
{
    UpdateListRunnable(AlbumActivity_ activity, List data, boolean loadMore)
    {
        this.activity = activity;
        this.data = data;
        this.loadMore = loadMore;
    }

    @Override
    public void run()
    {
        AlbumActivity_.callSuperUpdateList(activity, data, loadMore);
    }

    private final AlbumActivity_ activity;
    private final List data;
    private final boolean loadMore;
}
