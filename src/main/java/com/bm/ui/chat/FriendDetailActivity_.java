/*
 * Binds FriendDetailActivity's views through the AndroidAnnotations notifier and moves its two
 * work methods onto the right threads: showUserInfo is posted to the main looper, and
 * fetchUserInfo is handed to BackgroundExecutor. onCreate swaps in its own notifier during init_
 * and super.onCreate and then restores the previous one. It then sets the layout, which calls
 * onViewChanged to assign the six view fields and run setupViews. superShowUserInfo and
 * superFetchUserInfo let other classes in the package reach the parent implementations that the
 * overrides replace.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendDetailActivity_
    extends FriendDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers means only listeners registered while this activity is being created
        // are tied to its views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still notifies this activity's own
        // notifier, so all view fields are assigned before setupViews uses them.
        setContentView(R.layout.layout_act_friendsdetail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static FriendDetailActivity_.IntentBuilder intent(Context context) {
        return new FriendDetailActivity_.IntentBuilder(context);
    }

    public static FriendDetailActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new FriendDetailActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userIdView = ((TextView) hasViews.findViewById(R.id.user_id));
        headImageView = ((ImageView) hasViews.findViewById(R.id.person_head));
        goChatButton = ((Button) hasViews.findViewById(R.id.gochat_user));
        areaView = ((TextView) hasViews.findViewById(R.id.user_area));
        addFriendButton = ((Button) hasViews.findViewById(R.id.add_friend));
        usernameView = ((TextView) hasViews.findViewById(R.id.username));
        // Runs only after all six fields are assigned, so setupViews can use any of them.
        setupViews();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The UserInfo reference is handed to the runnable and used on the main thread after this
        // method has returned.
        handler_.post(new ShowUserInfoRunnable(this, userInfo));
    }

    @Override
    public void fetchUserInfo() {
        // The work is queued on BackgroundExecutor, so fetchUserInfo returns at once without
        // blocking the caller.
        BackgroundExecutor.execute(new FriendDetailTask(this, "", 0, ""));
    }

    /**
     * Calls the parent's showUserInfo directly, skipping the main-thread posting done by the
     * override above.
     */
    void superShowUserInfo(UserInfo userInfo) {
        super.showUserInfo(userInfo);
    }

    /**
     * Calls the parent's fetchUserInfo directly, skipping the background hand-off done by the
     * override above.
     */
    void superFetchUserInfo() {
        super.fetchUserInfo();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FriendDetailActivity_.IntentBuilder>
    {

        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, FriendDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FriendDetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context uses ActivityCompat with
            // the last options; any other context can only start the activity, so no result is
            // returned.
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
