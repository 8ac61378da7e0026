/*
 * Subclass of AboutActivity that sets the about layout in onCreate, binds the upgrade button and
 * the version text from it, then calls initViews. It registers itself as a view-change listener
 * while its own notifier is current, and restores the previous notifier after super.onCreate. The
 * setContentView call that follows fires that notifier, which calls onViewChanged, so the view
 * fields stay null until the layout is set. Builder starts the screen from a Context or a support
 * Fragment.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this instance as its listener, and each setContentView overload fires it once the
     * layout is attached.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Must run while this instance's notifier is current, or the listener would attach to a
        // different notifier.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, yet still reaches onViewChanged, because
        // each overload notifies this instance's own notifier directly.
        setContentView(R.layout.layout_act_about);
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

    public static AboutActivity_.Builder intent(Context context) {
        return new AboutActivity_.Builder(context);
    }

    public static AboutActivity_.Builder intent(Fragment supportFragment) {
        return new AboutActivity_.Builder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if its id is missing from the layout; initViews runs only after
        // both fields are assigned.
        upgradeButton = ((Button) hasViews.findViewById(R.id.upgrade));
        versionView = ((TextView) hasViews.findViewById(R.id.version));
        initViews();
    }

    public static class Builder extends ActivityIntentBuilder<AboutActivity_.Builder> {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, AboutActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The fragment gets the result when there is one. Otherwise an Activity context
            // receives it, and a plain Context only starts the screen, with requestCode ignored.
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
