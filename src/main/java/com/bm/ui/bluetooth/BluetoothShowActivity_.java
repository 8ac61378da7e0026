/*
 * Builds the device-selection screen for BluetoothShowActivity and connects its click handling.
 * onCreate makes this instance's notifier current during registration, restores the previous
 * notifier and then loads the layout. Loading fires onViewChanged, which attaches a listener to
 * each of the three device views and to the back button, then calls initViews. The nested builder
 * starts the screen from a Context or a Fragment.
 */
package com.bm.ui.bluetooth;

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

public final class BluetoothShowActivity_
    extends BluetoothShowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static BluetoothShowBuilder_ intent(Context context) {
        return new BluetoothShowBuilder_(context);
    }

    public static BluetoothShowBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BluetoothShowBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The layout loads after super.onCreate, so no click listener exists while the superclass
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_bluetooth_show);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null-checked, so a layout without one of these ids simply has no listener
        // for it, and nothing fails.
        View view_device_lakning = hasViews.findViewById(R.id.device_lakning);
        if (view_device_lakning!= null) {
            view_device_lakning.setOnClickListener(new FirstDeviceClickListener(this));
        }
        View view_device_accuway = hasViews.findViewById(R.id.device_accuway);
        if (view_device_accuway!= null) {
            view_device_accuway.setOnClickListener(new SecondDeviceClickListener(this));
        }
        View view_device_lefu = hasViews.findViewById(R.id.device_lefu);
        if (view_device_lefu!= null) {
            view_device_lefu.setOnClickListener(new ThirdDeviceClickListener(this));
        }
        View backButton = hasViews.findViewById(R.id.baseheader_back);
        if (backButton!= null) {
            // The header back view gets a ShowClickListener built from this activity; what a tap
            // does is up to that listener.
            backButton.setOnClickListener(new ShowClickListener(this));
        }
        // initViews runs only after all four listeners have been attached where their views exist.
        initViews();
    }

    public static class BluetoothShowBuilder_
        extends ActivityIntentBuilder<BluetoothShowBuilder_>
    {

        private Fragment fragment_;

        public BluetoothShowBuilder_(Context context) {
            super(context, BluetoothShowActivity_.class);
        }

        public BluetoothShowBuilder_(Fragment fragment) {
            // getActivity() is null for a fragment that is not attached, so build from an attached
            // fragment.
            super(fragment.getActivity(), BluetoothShowActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through the fragment sends the result to its onActivityResult. An Activity
            // context uses ActivityCompat with the stored options. Any other Context starts the
            // activity without a result, and requestCode is dropped.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
