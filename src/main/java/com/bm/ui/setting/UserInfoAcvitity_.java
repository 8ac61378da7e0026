/*
 * Binds the profile views of UserInfoActivity, adds a back-key path for very old platforms and
 * supplies intent builders that launch UserInfoAcvitity_. onCreate registers the activity on its
 * own notifier during the parent's onCreate, restores the previous notifier and then sets the
 * layout. That fires onViewChanged, which assigns every layout, text and image field and then
 * calls initViews.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoAcvitity_ extends UserInfoActivity implements HasViews, OnViewChangedListener {
    /**
     * Fired by each setContentView override so that the profile fields are looked up again after
     * any content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only while super.onCreate runs, so registration targets
        // this instance and others are unaffected afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, which makes binding and initViews the
        // last creation steps.
        setContentView(R.layout.layout_act_userinfo);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * Factory for Context callers. The builder targets UserInfoAcvitity_.
     */
    public static UserInfoActivityIntentBuilder intent(Context context) {
        return new UserInfoActivityIntentBuilder(context);
    }

    public static UserInfoActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new UserInfoActivityIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // onBackPressed is not invoked by the platform below SDK level 5, so the first press
            // (repeat count 0) calls it here and held-key repeats are skipped. super.onKeyDown
            // still runs for every key.
            if (SdkVersionHelper.getSdkInt() < 5) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned before initViews runs. Casts expect the listed widget types, and
        // a missing id leaves a field null.
        dueDateLayout = hasViews.findViewById(R.id.yuchan_lay);
        childrenLayout = hasViews.findViewById(R.id.children_lay);
        areaLayout = hasViews.findViewById(R.id.arealay);
        birthdayLayout = hasViews.findViewById(R.id.birthday_lay);
        realNameTextView = ((TextView)hasViews.findViewById(R.id.nick_text));
        dueDateTextView = ((TextView)hasViews.findViewById(R.id.yuchan_tex));
        heightLayout = hasViews.findViewById(R.id.heght_lay);
        userLogoView = ((ImageView)hasViews.findViewById(R.id.user_logo));
        birthdayTextView = ((TextView)hasViews.findViewById(R.id.birthday_tex));
        nickLayout = hasViews.findViewById(R.id.nicklay);
        saveButton = ((Button)hasViews.findViewById(R.id.save));
        vipLevelImage = ((ImageView)hasViews.findViewById(R.id.chkVip));
        earlyDeliveryLayout = hasViews.findViewById(R.id.tiqianlay);
        areaTextView = ((TextView)hasViews.findViewById(R.id.area_tex));
        weightTextView = ((TextView)hasViews.findViewById(R.id.yunqian_tizhongtex));
        // nickTextView and realNameTextView reference the same nick_text view, so text set through
        // either one shows in one place.
        nickTextView = realNameTextView;
        heightTextView = ((TextView)hasViews.findViewById(R.id.height_text));
        initViews();
    }

    public static class UserInfoActivityIntentBuilder extends ActivityIntentBuilder<UserInfoActivityIntentBuilder> {
        private Fragment fragment;

        public UserInfoActivityIntentBuilder(Context context) {
            super(context, UserInfoAcvitity_.class);
        }

        public UserInfoActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            // When started from a fragment, the fragment's activity builds the intent and the
            // fragment is kept to receive the result.
            super(fragment.getActivity(), UserInfoAcvitity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A result goes to the fragment first, then to an Activity with lastOptions. A plain
            // Context only starts the screen and ignores requestCode.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }
}
