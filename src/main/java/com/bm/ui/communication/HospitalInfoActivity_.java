/*
 * Extends HospitalInfoActivity to inflate layout_act_hospitalinfo, run the superclass init once
 * the layout is set, and route the back key on old platform levels. onCreate makes this activity's
 * notifier current around super.onCreate, registers the activity as listener, then sets the
 * layout. Each setContentView overload then fires onViewChanged, which binds no views and only
 * calls init. The nested builder launches the activity from a context or a support fragment.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalInfoActivity_ extends HospitalInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier current before this call is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last so the registered listener is already in place when the override below
        // notifies.
        setContentView(R.layout.layout_act_hospitalinfo);
    }

    private void prepare(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation; calling setContentView again runs init again.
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

    public static HospitalInfoActivity_.HospitalInfoIntentBuilder intent(Context context) {
        return new HospitalInfoActivity_.HospitalInfoIntentBuilder(context);
    }

    public static HospitalInfoActivity_.HospitalInfoIntentBuilder intent(Fragment supportFragment) {
        return new HospitalInfoActivity_.HospitalInfoIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platform levels below 5 do not route the back key to onBackPressed, so only the first
        // press (repeat count 0) calls it here and held-key repeats are skipped; the event still
        // goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No fields are bound here, so init runs as soon as any layout is set.
        init();
    }

    public static class HospitalInfoIntentBuilder
            extends ActivityIntentBuilder<HospitalInfoActivity_.HospitalInfoIntentBuilder> {

        private Fragment fragment_;

        public HospitalInfoIntentBuilder(Context context) {
            super(context, HospitalInfoActivity_.class);
        }

        public HospitalInfoIntentBuilder(Fragment fragment) {
            // The fragment's activity is used as context, so the fragment must be attached.
            super(fragment.getActivity(), HospitalInfoActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result; an Activity context launches through ActivityCompat
            // with lastOptions; any other context only starts the activity, so no result returns.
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
