/*
 * Binds the checkbox and the status text of SetupFunctionActivity and offers intent builders to
 * open it. During onCreate the activity is registered on its own notifier while the parent runs.
 * Setting the layout afterwards fires onViewChanged, which fills babyplanCheckBox and statusText
 * and then calls initViews.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupFunctionActivity_ extends SetupFunctionActivity implements HasViews, OnViewChangedListener {
    /**
     * Fired by each setContentView override so that the two fields follow the current layout.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // registration during super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Any of the three setContentView overloads would trigger binding. This call is the one
        // that does it at creation time.
        setContentView(R.layout.layout_act_setup_func);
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

    public static SetupFunctionActivityIntentBuilder intent(Context context) {
        return new SetupFunctionActivityIntentBuilder(context);
    }

    /**
     * Builder for callers that are fragments. The fragment's activity supplies the Context, and
     * the fragment itself receives any result.
     */
    public static SetupFunctionActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupFunctionActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect a CheckBox and a TextView under these ids. A missing id yields null,
        // and initViews runs only after both are assigned.
        babyplanCheckBox = ((CheckBox)hasViews.findViewById(R.id.babyplan_chkbox));
        statusText = ((TextView)hasViews.findViewById(R.id.tip));
        initViews();
    }

    public static class SetupFunctionActivityIntentBuilder extends ActivityIntentBuilder<SetupFunctionActivityIntentBuilder> {
        private Fragment fragment;

        public SetupFunctionActivityIntentBuilder(Context context) {
            super(context, SetupFunctionActivity_.class);
        }

        public SetupFunctionActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupFunctionActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The result target is the fragment if one is set, otherwise the Activity with
            // lastOptions. Any other Context just starts the screen without a result.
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
