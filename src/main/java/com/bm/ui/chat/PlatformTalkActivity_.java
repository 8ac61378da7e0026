/*
 * Extends ChatActivity for the platform talk screen, adding view binding, a main-thread audio stop
 * and a background expiry task. During onCreate, injectExtras_ registers this activity as a
 * listener on its own notifier, installed just before, and fills inputMethodManager and app before
 * the parent's onCreate runs. After the layout is set, the notifier calls onViewChanged, which
 * binds the input panel and list and then calls initData, so initData can rely on those views.
 * Static intent builders start the screen.
 */
package com.bm.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlatformTalkActivity_
    extends ChatActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, yet it still reaches onViewChanged because the
        // override notifies the instance field directly.
        setContentView(R.layout.layout_act_talk);
    }

    private void injectExtras_(Bundle bundle) {
        // Registration lands on onViewChangedNotifier_ because that notifier is current here;
        // doing it after the restore would attach the listener to the previous notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload calls onViewChanged again, so setting content a second time rebinds the
        // views and reruns initData.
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

    public static PlatformTalkActivity_.PlatformTalkIntentBuilder_ intent(Context context) {
        return new PlatformTalkActivity_.PlatformTalkIntentBuilder_(context);
    }

    public static PlatformTalkActivity_.PlatformTalkIntentBuilder_ intent(Fragment fragment) {
        return new PlatformTalkActivity_.PlatformTalkIntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chatInputBar = ((com.zenvemex.ui.components.TalkInputPanel) hasViews.findViewById(R.id.msgSource));
        // The list id comes from the library's resource class, not the app's R, so the layout must
        // use that id.
        refreshListView = ((PullToRefreshListView) hasViews.findViewById(com.belralio.mechatlibrary.R.id.list));
        initData();
    }

    @Override
    public void stopPlayingAudio() {
        // Posted so callers on any thread can stop playback; the stop runs later on the UI thread.
        handler_.post(new PlatformTalkRunnable(this));
    }

    @Override
    public void scheduleExpiry(final String entityNotifyId) {
        // The expiry work runs on BackgroundExecutor with the id captured at call time.
        BackgroundExecutor.execute(new PlatformTalkTask(this, "", 0, "", entityNotifyId));
    }

    void superStopPlayingAudio() {
        super.stopPlayingAudio();
    }

    /**
     * Bridges to the parent's scheduleExpiry and bypasses the background dispatch above;
     * superStopPlayingAudio does the same for the posted stop.
     */
    void superScheduleExpiry(String vipId) {
        super.scheduleExpiry(vipId);
    }

    public static class PlatformTalkIntentBuilder_
        extends ActivityIntentBuilder<PlatformTalkActivity_.PlatformTalkIntentBuilder_>
    {

        private Fragment fragment_;

        public PlatformTalkIntentBuilder_(Context context) {
            super(context, PlatformTalkActivity_.class);
        }

        public PlatformTalkIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PlatformTalkActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Same launch order as the other builders: a fragment first, then an Activity context
            // with options, otherwise a plain start that ignores requestCode.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
