/*
 * Extends FreechatActivity with AndroidAnnotations wiring: it injects the input method manager and
 * the application, binds the list and input panel once the content view is set, and runs
 * stopPlayingAudio on the main thread. onCreate swaps in its own OnViewChangedNotifier while init_
 * and super.onCreate run, so listeners registered then belong to this activity, and afterwards
 * restores the previous notifier. Each setContentView overload notifies that notifier, which calls
 * onViewChanged to look up the views and then run initData. The nested IntentBuilder starts this
 * screen from a context or a support fragment.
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
import com.zenvemex.ui.components.TalkInputPanel;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreeDiagnosisTalkActivity_
    extends FreechatActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so registrations made outside
        // this window are not routed to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which triggers onViewChanged after init_ has already assigned
        // inputMethodManager and app.
        setContentView(R.layout.layout_act_talk);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static FreeDiagnosisTalkActivity_.IntentBuilder intent(Context context) {
        return new FreeDiagnosisTalkActivity_.IntentBuilder(context);
    }

    public static FreeDiagnosisTalkActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new FreeDiagnosisTalkActivity_.IntentBuilder(supportFragment);
    }

    /**
     * The fields are assigned before initData so that it sees them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks one of these ids, findViewById returns null and the cast simply
        // stores null.
        refreshListView = ((PullToRefreshListView) hasViews.findViewById(com.belralio.mechatlibrary.R.id.list));
        chatInputBar = ((TalkInputPanel) hasViews.findViewById(R.id.msgSource));
        initData();
    }

    @Override
    public void stopPlayingAudio() {
        // Posting to a main-looper handler lets callers on any thread stop playback, which then
        // runs on the UI thread after the current message and not at once.
        handler_.post(new FreeDiagnosisRunnable(this));
    }

    /**
     * Lets other classes in the package reach the parent's stopPlayingAudio, which the override
     * above otherwise replaces.
     */
    void superStopPlayingAudio() {
        super.stopPlayingAudio();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FreeDiagnosisTalkActivity_.IntentBuilder>
    {

        /**
         * Non-null only when the builder was made from a fragment, and this decides where
         * startForResult sends the result.
         */
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, FreeDiagnosisTalkActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FreeDiagnosisTalkActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context uses ActivityCompat with
            // the last options; any other context can only start the activity, so no result comes
            // back.
            if (fragment_!= null) {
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
