/*
 * Adds the threading and view wiring that VideoListFragment's annotations ask for. showLoading,
 * showVideos and finishRefresh are posted to a main-looper Handler, so they run later and in
 * order, even when called from the main thread. loadData hands its work to BackgroundExecutor. The
 * root view is kept from onCreateView until onDestroyView so findViewById can search it, and view
 * listeners are notified once the view exists.
 */
package com.bm.ui.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.Video;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoListFragment_ extends VideoListFragment implements HasViews {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is installed while super.onCreate runs, so listeners registered
        // during creation attach to this fragment; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        onInit(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView instead of searching a missing
        // view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are told only after the superclass has finished setting up the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoListFragment_.FragmentBuilderHolder builder() {
        return new VideoListFragment_.FragmentBuilderHolder();
    }

    @Override
    public void showLoading() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Posting means the UI method never runs on the background thread that calls it
                // from loadData.
                VideoListFragment_.super.showLoading();
            }
        });
    }

    @Override
    public void showVideos(final List<Video> videos, final boolean more) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                VideoListFragment_.super.showVideos(videos, more);
            }
        });
    }

    @Override
    public void loadData(final boolean loadMore) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoListFragment_.super.loadData(loadMore);
                } catch (Throwable e) {
                    // Throwables from the background load go to the default uncaught handler
                    // instead of being lost with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                VideoListFragment_.super.finishRefresh();
            }
        });
    }

    public static class FragmentBuilderHolder
            extends FragmentBuilder<VideoListFragment_.FragmentBuilderHolder, VideoListFragment> {

        @Override
        public VideoListFragment build() {
            return create();
        }

        public VideoListFragment create() {
            VideoListFragment_ videoListFragment_ = new VideoListFragment_();
            // args is the bundle held by the FragmentBuilder superclass, attached before the
            // fragment is returned.
            videoListFragment_.setArguments(args);
            return videoListFragment_;
        }

    }

}
