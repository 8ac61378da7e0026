/*
 * Extends TalkActivity to bind its views and keep audio stopping on the main thread. onCreate
 * installs this instance's notifier, and injectExtras_ registers this activity with it and sets
 * inputMethodManager and app before the parent's onCreate. Once the notifier is restored,
 * layout_act_talk is set, which triggers onViewChanged to bind the input panel and list and then
 * call initData. The static intent builders start the screen from a context or a fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkActivity_
    extends TalkActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Must run while viewChangedNotifier_ is current, so the listener registration inside
        // lands on it.
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the parent's onCreate, is what first fires onViewChanged;
        // without it initData would never run from this class.
        setContentView(R.layout.layout_act_talk);
    }

    private void injectExtras_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged on each call, so any later setContentView rebinds the views and
        // repeats initData.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static TalkActivity_.TalkIntentBuilder_ intent(Context context) {
        return new TalkActivity_.TalkIntentBuilder_(context);
    }

    public static TalkActivity_.TalkIntentBuilder_ intent(Fragment fragment) {
        return new TalkActivity_.TalkIntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chatInputBar = ((com.zenvemex.ui.components.TalkInputPanel) hasViews.findViewById(R.id.msgSource));
        refreshListView = ((PullToRefreshListView) hasViews.findViewById(com.belralio.mechatlibrary.R.id.list));
        // Runs only after both views are looked up, so initData can use chatInputBar and
        // refreshListView; an id missing from the layout leaves its field null.
        initData();
    }

    @Override
    public void stopPlayingAudio() {
        // Posting lets background code stop playback on the UI thread; the call itself returns at
        // once.
        handler_.post(new ActivityRunnable(this));
    }

    /**
     * Bridge to the parent's stopPlayingAudio that skips the posting above.
     */
    void superStopPlayingAudio() {
        super.stopPlayingAudio();
    }

    public static class TalkIntentBuilder_
        extends ActivityIntentBuilder<TalkActivity_.TalkIntentBuilder_>
    {

        private Fragment fragment_;

        public TalkIntentBuilder_(Context context) {
            super(context, TalkActivity_.class);
        }

        public TalkIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TalkActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The fragment is tried first so it receives the result; otherwise an Activity context
            // or, failing that, a plain start without a result.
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
