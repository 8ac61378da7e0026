/*
 * Subclass of PluginListBaseActivity that injects the plugin manager, reports each content-view
 * change through its own view-change notifier, and moves initViews onto the main thread. onCreate
 * makes this instance's notifier the current one only while fields are injected and the base
 * onCreate runs, then puts the previous one back, so listeners registered in that span attach
 * here. The nested Builder wraps an Intent aimed at this class and starts it from a Context or a
 * support Fragment.
 */
package com.bm.ui.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.plugin.PluginManager_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PluginListActivity_ extends PluginListBaseActivity implements HasViews {
    /**
     * Fired after each setContentView overload; this class registers no listener on it itself.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whatever thread
     * posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // pluginService is assigned before super.onCreate so that it is already non-null for
        // anything the base onCreate triggers.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so later screens do not register into
        // this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectFields(Bundle savedInstanceState) {
        pluginService = PluginManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public static PluginListActivity_.Builder intent(Context context) {
        return new PluginListActivity_.Builder(context);
    }

    public static PluginListActivity_.Builder intent(Fragment supportFragment) {
        return new PluginListActivity_.Builder(supportFragment);
    }

    @Override
    public void initViews() {
        // Posting always defers the base completion logic to a later pass of the main message
        // loop, even when initViews is already called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PluginListActivity_.super.initViews();
            }
        });
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, PluginListActivity_.class);
        }

        public Builder(Fragment fragment) {
            // The fragment's Activity serves as the Context for the Intent, so the fragment must
            // be attached when the Builder is made.
            super(fragment.getActivity(), PluginListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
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
