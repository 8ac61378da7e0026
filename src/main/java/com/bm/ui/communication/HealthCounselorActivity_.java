/*
 * Extends HealthCounselorActivity to inflate layout_act_health_counselor and bind its
 * bt_findConsultant button before the superclass init runs. onCreate swaps in this activity's
 * notifier around super.onCreate, registers the activity as its listener, then sets the layout.
 * Every setContentView overload notifies after inflating, which calls onViewChanged. The nested
 * builder starts the activity from a context or a support fragment, optionally for a result.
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

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthCounselorActivity_ extends HealthCounselorActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate so registrations made while this
        // activity is created go only to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes last so the override below can notify a listener that is already registered.
        setContentView(R.layout.layout_act_health_counselor);
    }

    private void prepare(Bundle savedInstanceState) {
        // Registers on the notifier made current in onCreate, that is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the button; calling setContentView
        // again runs init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HealthCounselorActivity_.HealthCounselorIntentBuilder intent(Context context) {
        return new HealthCounselorActivity_.HealthCounselorIntentBuilder(context);
    }

    public static HealthCounselorActivity_.HealthCounselorIntentBuilder intent(Fragment supportFragment) {
        return new HealthCounselorActivity_.HealthCounselorIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init so init can use findConsultantButton; a missing id leaves it null.
        findConsultantButton = ((Button) hasViews.findViewById(R.id.bt_findConsultant));
        init();
    }

    public static class HealthCounselorIntentBuilder
            extends ActivityIntentBuilder<HealthCounselorActivity_.HealthCounselorIntentBuilder> {

        private Fragment fragment_;

        public HealthCounselorIntentBuilder(Context context) {
            super(context, HealthCounselorActivity_.class);
        }

        public HealthCounselorIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), HealthCounselorActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment gets the result back; an Activity context launches through ActivityCompat
            // with lastOptions; any other context starts the activity without a request code, so
            // no result returns.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
