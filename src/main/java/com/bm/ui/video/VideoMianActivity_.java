/*
 * Runs VideoActivityBase with its annotations wired in: it binds views, chooses threads and offers
 * an intent builder. onCreate registers this activity as a view listener, lets the superclass
 * create, then sets layout_act_video. Every setContentView variant notifies listeners, and
 * onViewChanged looks up indicator and pager and calls initViews. From there loadVideoTypes runs
 * on BackgroundExecutor and showTypes is posted back to the main looper, so the tabs are filled
 * only after the fetch finishes.
 */
package com.bm.ui.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.VideoType;
import com.example.zenvemex.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoMianActivity_ extends VideoActivityBase implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered between this swap and the restore attach to this activity's
        // notifier, which is the one the setContentView overrides fire.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The instance notifier still holds this activity as a listener, so onViewChanged, and
        // with it initViews, runs inside this call.
        setContentView(R.layout.layout_act_video);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoMianActivity_.IntentBuilder intent(Context context) {
        return new VideoMianActivity_.IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled here only on SDK versions below 5 and only for the first
                // key-down of a repeat; the event still goes to super afterwards.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        indicator = ((TabPageIndicator) hasViews.findViewById(R.id.indicator));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        // showTypes, reached later through initViews, uses indicator and pager, so they must be
        // assigned before this call.
        initViews();
    }

    @Override
    public void showTypes(final List<VideoType> types) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, where the adapter, pager and indicator are touched.
                VideoMianActivity_.super.showTypes(types);
            }
        });
    }

    @Override
    public void loadVideoTypes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    VideoMianActivity_.super.loadVideoTypes();
                } catch (Throwable e) {
                    // Throwables from the background fetch go to the default uncaught handler
                    // instead of being lost with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    void superLoadVideoTypes() {
        // Runs the base fetch on the calling thread, without the executor.
        super.loadVideoTypes();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<VideoMianActivity_.IntentBuilder> {

        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, VideoMianActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), VideoMianActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment, when given, starts the activity so the result returns to it. Otherwise
            // an Activity context starts it with any options set. Any other context can only start
            // it without a result, so requestCode is not used.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
