/*
 * Extends MamiDetailActivity to inflate layout_act_mami_detail and bind its name, area, head image
 * and two buttons before init runs. onCreate makes this activity's notifier current around
 * super.onCreate, registers the activity as listener, then sets the layout. Each setContentView
 * overload notifies after inflating, which calls onViewChanged. The nested builder starts the
 * activity from a context or a support fragment, optionally for a result.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MamiDetailActivity_ extends MamiDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the prior notifier, restored after super.onCreate so only
        // this activity's creation registers on viewChangedNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after registration so the notification from the override below reaches
        // onViewChanged.
        setContentView(R.layout.layout_act_mami_detail);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers this activity on the notifier made current just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after inflation; any later setContentView call rebinds the fields and runs init
        // again.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static MamiDetailIntentBuilder intent(Context context) {
        return new MamiDetailIntentBuilder(context);
    }

    public static MamiDetailIntentBuilder intent(Fragment fragment) {
        return new MamiDetailIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = ((TextView) hasViews.findViewById(R.id.name));
        areaText = ((TextView) hasViews.findViewById(R.id.area));
        sendMessageButton = ((Button) hasViews.findViewById(R.id.btnSendMessage));
        addFriendButton = ((Button) hasViews.findViewById(R.id.btnAddFriend));
        // A missing id leaves the matching field null.
        imageView1 = ((ImageView) hasViews.findViewById(R.id.head));
        // Runs only after all five fields are assigned.
        init();
    }

    public static class MamiDetailIntentBuilder
            extends ActivityIntentBuilder<MamiDetailIntentBuilder> {

        private Fragment fragment;

        public MamiDetailIntentBuilder(Context context) {
            super(context, MamiDetailActivity_.class);
        }

        public MamiDetailIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached.
            super(fragment.getActivity(), MamiDetailActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself; an Activity context launches through
            // ActivityCompat with lastOptions; any other context only starts the activity, so no
            // result returns.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
