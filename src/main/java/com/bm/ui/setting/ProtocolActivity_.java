/*
 * Subclass of ProtocolActivity that sets the protocol layout in onCreate, binds its WebView and
 * then calls initViews. For the span of super.onCreate this instance's notifier is the current
 * one, and this screen registers itself on it as a view-change listener. Afterwards the previous
 * notifier is restored and the layout is set, which fires onViewChanged. Builder creates an Intent
 * for this class and starts it from a Context or a support Fragment.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProtocolActivity_ extends ProtocolActivity implements HasViews, OnViewChangedListener {
    /**
     * Each setContentView overload notifies this, which leads to onViewChanged on this screen.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registration must fall between the swap and the restore, or it would attach to the
        // previous notifier.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore still reaches onViewChanged, because the overloads
        // notify this instance's own notifier directly.
        setContentView(R.layout.layout_act_protocol);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static ProtocolActivity_.Builder intent(Context context) {
        return new ProtocolActivity_.Builder(context);
    }

    public static ProtocolActivity_.Builder intent(Fragment supportFragment) {
        return new ProtocolActivity_.Builder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view that is not a WebView makes this cast throw; a missing id leaves contentView null
        // when initViews runs.
        contentView = ((WebView) hasViews.findViewById(R.id.content));
        initViews();
    }

    public static class Builder extends ActivityIntentBuilder<ProtocolActivity_.Builder> {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, ProtocolActivity_.class);
        }

        public Builder(Fragment fragment) {
            // The fragment's Activity is the Intent's Context, so the fragment has to be attached
            // when the Builder is made.
            super(fragment.getActivity(), ProtocolActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment gets the result when present. An Activity context gets it otherwise, and
            // a plain Context only starts the screen, with requestCode and lastOptions dropped.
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
