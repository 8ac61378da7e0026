/*
 * Extends HospitalDetailActivity to inflate layout_act_hospital_detail and bind five of its views
 * before init runs. onCreate makes this activity's notifier current around super.onCreate,
 * registers the activity as listener, then sets the layout. Each setContentView overload fires the
 * notifier once the layout is inflated, and onViewChanged binds the address, name and telephone
 * text views, the level text view and the info WebView. The nested builder launches the activity
 * from a context or a support fragment.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalDescAcitivity_ extends HospitalDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is restored after super.onCreate, so only this activity's creation
        // registers on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below, after the listener was registered in
        // prepare.
        setContentView(R.layout.layout_act_hospital_detail);
    }

    private void prepare(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after inflation so findViewById can succeed; any later setContentView call rebinds
        // the views and calls init again.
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

    public static HospitalDescAcitivity_.HospitalDescIntentBuilder intent(Context context) {
        return new HospitalDescAcitivity_.HospitalDescIntentBuilder(context);
    }

    public static HospitalDescAcitivity_.HospitalDescIntentBuilder intent(Fragment supportFragment) {
        return new HospitalDescAcitivity_.HospitalDescIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout, and the field then stays
        // null.
        addressText = ((TextView) hasViews.findViewById(R.id.h_address_text));
        infoWebView = ((WebView) hasViews.findViewById(R.id.info_text));
        nameText = ((TextView) hasViews.findViewById(R.id.h_name));
        telText = ((TextView) hasViews.findViewById(R.id.h_tel_text));
        levelText = ((TextView) hasViews.findViewById(R.id.dengji));
        // Runs only after all five fields are assigned.
        init();
    }

    public static class HospitalDescIntentBuilder extends ActivityIntentBuilder<HospitalDescAcitivity_.HospitalDescIntentBuilder> {

        private Fragment fragment_;

        public HospitalDescIntentBuilder(Context context) {
            super(context, HospitalDescAcitivity_.class);
        }

        public HospitalDescIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment needs to be attached at
            // this point.
            super(fragment.getActivity(), HospitalDescAcitivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the fragment so it receives the result; an Activity context goes through
            // ActivityCompat with lastOptions; a plain context can only start the activity, losing
            // requestCode.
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
