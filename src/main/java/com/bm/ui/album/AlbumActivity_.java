/*
 * Extends AlbumListActivity so that its UI-facing methods are queued on the main thread, while
 * album loading and deleting run on BackgroundExecutor instead of the caller's thread. Each
 * override only wraps its arguments in a runnable or task object. The superclass work is reached
 * again through the static callSuper helpers, which forward to private superX methods that call
 * the AlbumListActivity version. It also installs its own view-change notifier during onCreate,
 * fires it on every setContentView, and offers an IntentBuilder for starting this screen.
 */
package com.bm.ui.album;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.Album;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumActivity_ extends AlbumListActivity
    implements HasViews
{

    /**
     * Owned by this activity; listeners registered on it are notified each time a content view is
     * set.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler;

    public AlbumActivity_()
    {
        // Bound to the main looper rather than the constructing thread, so posted work runs on the
        // UI thread even when these methods are called from a background thread.
        handler = new Handler(Looper.getMainLooper());
    }

    // Entry points used by the posted runnables and background tasks to reach the superclass implementations
    static void callSuperInitViews(AlbumActivity_ activity)
    {
        activity.superInitViews();
    }

    static void callSuperShowToast(AlbumActivity_ activity, String message)
    {
        activity.superShowToast(message);
    }

    static void callSuperDeleteAlbum(AlbumActivity_ activity, String album, String albumPath)
    {
        activity.superDeleteAlbum(album, albumPath);
    }

    static void callSuperUpdateList(AlbumActivity_ activity, List items, boolean reset)
    {
        activity.superUpdateList(items, reset);
    }

    static void callSuperLoadAlbums(AlbumActivity_ activity, boolean reset)
    {
        activity.superLoadAlbums(reset);
    }

    static void callSuperOnLoadStart(AlbumActivity_ activity)
    {
        activity.superOnLoadStart();
    }

    static void callSuperSetCaption(AlbumActivity_ activity, String caption)
    {
        activity.superSetCaption(caption);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier installed before. It is put back after
        // super.onCreate, so this activity's notifier is the current one only during creation.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    private void initExtras(Bundle bundle)
    {
    }

    @Override
    public void setContentView(int i)
    {
        // The layout is set first so the listeners notified next can find its views.
        super.setContentView(i);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    @Override
    public void showToast(final String message)
    {
        // Returns at once; the toast work happens later, when the main thread runs the queued
        // ShowToastRunnable.
        handler.post(new ShowToastRunnable(this, message));
    }

    @Override
    public void initViews()
    {
        handler.post(new RefreshRunnable(this));
    }

    @Override
    public void updateList(final List<Album> items, final boolean reset)
    {
        handler.post(new UpdateListRunnable(this, items, reset));
    }

    @Override
    public void onLoadStart()
    {
        handler.post(new CompleteRefreshRunnable(this));
    }

    @Override
    public void setCaption(final String caption)
    {
        handler.post(new ShowMessageRunnable(this, caption));
    }

    @Override
    public void loadAlbums(final boolean reset)
    {
        // Runs off the UI thread through BackgroundExecutor, so this call returns before loading
        // finishes.
        BackgroundExecutor.execute(new LoadAlbumTask(this, "", 0, "", reset));
    }

    @Override
    public void deleteAlbum(final String album, final String albumPath)
    {
        BackgroundExecutor.execute(new DeleteAlbumTask(this, "", 0, "", album, albumPath));
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;

        @Override
        public void startForResult(int i)
        {
            // When a fragment is given, it receives the result. Otherwise an Activity context
            // starts for result with any last options, and a plain Context can only start the
            // activity without a result.
            if(fragment != null)
                fragment.startActivityForResult(intent, i);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent);
        }

        public IntentBuilder(Context context)
        {
            super(context, AlbumActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // this builder is created.
            super(fragment.getActivity(), AlbumActivity_.class);
            this.fragment = fragment;
        }
    }

    private void superInitViews()
    {
        super.initViews();
    }

    private void superShowToast(String message)
    {
        super.showToast(message);
    }

    private void superDeleteAlbum(String album, String albumPath)
    {
        super.deleteAlbum(album, albumPath);
    }

    private void superUpdateList(List items, boolean reset)
    {
        super.updateList(items, reset);
    }

    private void superLoadAlbums(boolean reset)
    {
        super.loadAlbums(reset);
    }

    private void superOnLoadStart()
    {
        super.onLoadStart();
    }

    private void superSetCaption(String caption)
    {
        super.setCaption(caption);
    }

}
