/*
 * Subclass of SetupActivity that binds its layout views and provides intent builders for starting
 * it. onCreate installs this class's notifier and registers the activity as its view-change
 * listener, runs the parent onCreate, restores the previous notifier and then sets the layout.
 * Each setContentView overload fires the notifier, so onViewChanged looks up every container view
 * and only then calls initViews.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupActivity_ extends SetupActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier. The setContentView overrides fire it, so the view lookups run again
     * whenever the content is replaced.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerListener attaches this activity
        // to its own notifier. It is restored afterwards so that other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the fields are bound and initViews runs only
        // after the parent's setup.
        setContentView(R.layout.layout_act_setup);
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
     * Entry point for opening this screen: the returned builder starts the activity, with or
     * without a request code.
     */
    public static SetupActivityIntentBuilder intent(Context context) {
        return new SetupActivityIntentBuilder(context);
    }

    public static SetupActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All lookups come before initViews so that it sees bound fields. An id missing from the
        // layout leaves its field null.
        setupFuncContainer = hasViews.findViewById(R.id.container_setup_func);
        pluginInfoContainer = hasViews.findViewById(R.id.container_plugin_info);
        aboutContainer = hasViews.findViewById(R.id.container_about_mami);
        versionContainer = hasViews.findViewById(R.id.container_about_c_version);
        accountCenterContainer = hasViews.findViewById(R.id.container_account_center);
        exitButton = hasViews.findViewById(R.id.exit_btn);
        clearCacheContainer = hasViews.findViewById(R.id.container_clear_thread);
        notificationContainer = hasViews.findViewById(R.id.container_setup_notification);
        initViews();
    }

    public static class SetupActivityIntentBuilder extends ActivityIntentBuilder<SetupActivityIntentBuilder> {
        private Fragment fragment;

        public SetupActivityIntentBuilder(Context context) {
            super(context, SetupActivity_.class);
        }

        /**
         * When launched from a fragment, the fragment's host activity serves as the Context for
         * the intent, and the fragment is kept so that results return to it.
         */
        public SetupActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Results go to the fragment when there is one, otherwise to the calling Activity
            // along with any options set. A plain Context cannot receive results, so it only
            // starts the activity and the request code goes unused.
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
