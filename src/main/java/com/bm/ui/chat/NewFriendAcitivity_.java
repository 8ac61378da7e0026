/*
 * Extends NewFriendAcitivity so that the four display callbacks (toast, loading, message list,
 * refresh end) are posted to the main looper, and the three data calls (initViews, deleteRequest,
 * agreeRequest) run on BackgroundExecutor. Each overridden call therefore returns at once to its
 * caller. The posted runnables and queued tasks are built with this activity as their argument.
 * The package-private superX methods expose the parent's own implementations, which an override
 * otherwise hides from other classes. Screens open it through the static intent builders.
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

import com.bm.data.entity.FriendshipMessage;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wraps NewFriendAcitivity so that display callbacks run on the main thread and data work runs on
 * BackgroundExecutor. Start it through intent(...).
 */
public final class NewFriendAcitivity_
    extends NewFriendAcitivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread in
     * posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one while the parent's onCreate runs,
        // so listeners registered during creation attach here. The previous one is put back right
        // after, so other activities keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_(Bundle bundle) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has set the content, so listeners can look up views that
        // now exist; the other two overloads follow the same order.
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

    public static NewFriendAcitivity_.NewFriendIntentBuilder_ intent(Context context) {
        return new NewFriendAcitivity_.NewFriendIntentBuilder_(context);
    }

    public static NewFriendAcitivity_.NewFriendIntentBuilder_ intent(Fragment fragment) {
        return new NewFriendAcitivity_.NewFriendIntentBuilder_(fragment);
    }

    @Override
    public void showToast(final int msgResId) {
        // Posting rather than calling directly lets background tasks trigger the toast; the call
        // returns before the toast is shown.
        handler_.post(new FriendRequestRunnable(this, msgResId));
    }

    @Override
    public void showLoading() {
        handler_.post(new NewFriendUpdateRunnable(this));
    }

    @Override
    public void showMessages(final List<FriendshipMessage> friendshipMessages) {
        handler_.post(new NewFriendListRunnable(this, friendshipMessages));
    }

    @Override
    public void finishRefresh() {
        handler_.post(new NewFriendReloadRunnable(this));
    }

    @Override
    public void deleteRequest(final int position, final FriendshipMessage message) {
        // Runs off the main thread; the position and message reference are captured as they are at
        // call time.
        BackgroundExecutor.execute(new NewFriendMessageTask(this, "", 0, "", position, message));
    }

    @Override
    public void initViews() {
        BackgroundExecutor.execute(new NewFriendLoadTask(this, "", 0, ""));
    }

    @Override
    public void agreeRequest(final int position, final FriendshipMessage message) {
        BackgroundExecutor.execute(new NewFriendSaveTask(this, "", 0, "", position, message));
    }

    /**
     * Package-private bridge to the parent's showToast that skips the posting done by the override
     * above; the other superX methods do the same for their own calls.
     */
    void superShowToast(int msgResId) {
        super.showToast(msgResId);
    }

    void superShowLoading() {
        super.showLoading();
    }

    void superShowMessages(List<FriendshipMessage> friendshipMessages) {
        super.showMessages(friendshipMessages);
    }

    void superFinishRefresh() {
        super.finishRefresh();
    }

    void superDeleteRequest(int position, FriendshipMessage message) {
        super.deleteRequest(position, message);
    }

    void superInitViews() {
        super.initViews();
    }

    void superAgreeRequest(int position, FriendshipMessage message) {
        super.agreeRequest(position, message);
    }

    public static class NewFriendIntentBuilder_
        extends ActivityIntentBuilder<NewFriendAcitivity_.NewFriendIntentBuilder_>
    {

        private Fragment fragment_;

        public NewFriendIntentBuilder_(Context context) {
            super(context, NewFriendAcitivity_.class);
        }

        public NewFriendIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewFriendAcitivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment start is preferred so the result comes back to the fragment. Otherwise an
            // Activity context receives it with the builder's last options, and a plain Context
            // can only start the activity, which drops requestCode.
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
