/*
 * Starts and sets up the Bluetooth screen on top of BluetoothHeaderActivity, using
 * AndroidAnnotations view-change notification. onCreate makes this instance's notifier the current
 * static one while init_ registers the activity, then restores the previous notifier and loads the
 * layout. Each setContentView overload then fires the notifier, which calls onViewChanged and so
 * setupHeader once the views exist. The nested builder creates the Intent and starts this screen
 * from a Context or a support Fragment.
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

public final class BluetoothActivity_
    extends BluetoothHeaderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static BluetoothActivityBuilder_ intent(Context context) {
        return new BluetoothActivityBuilder_(context);
    }

    public static BluetoothActivityBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BluetoothActivityBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; restoring the previous one afterwards stops later registrations
        // from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout loads only after super.onCreate returns, so the header is not set up yet
        // while the superclass onCreate runs.
        setContentView(R.layout.layout_act_bluetooth);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after the parent call means onViewChanged always sees the new hierarchy; each
     * later setContentView call runs setupHeader again.
     */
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
        setupHeader();
    }

    public static class BluetoothActivityBuilder_
        extends ActivityIntentBuilder<BluetoothActivityBuilder_>
    {

        private Fragment fragment_;

        public BluetoothActivityBuilder_(Context context) {
            super(context, BluetoothActivity_.class);
        }

        /**
         * fragment.getActivity() is null for a fragment that is not attached, so the Intent would
         * have no Context.
         */
        public BluetoothActivityBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BluetoothActivity_.class);
            fragment_ = fragment;
        }

        /**
         * A fragment-built request goes through the fragment, so its onActivityResult gets the
         * result. An Activity context uses ActivityCompat together with any stored options. Any
         * other Context simply starts the activity, which drops requestCode and returns no result.
         */
        @Override
        public void startForResult(int requestCode) {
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
