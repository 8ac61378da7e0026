/*
 * Sets up CachedDeviceListActivity by giving it the application instance before the inherited
 * onCreate runs, and notifies its view-change notifier again whenever content is set. No layout is
 * set here and this class registers no view-change listener, so notifications reach only listeners
 * registered while its notifier is installed during onCreate. Static intent methods return a
 * builder that launches this activity from a context or a support fragment.
 */
package com.bm.ui.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zenvemex.app.BMApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CachedDeviceListActivity_
    extends CachedDeviceListActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, then the previous one is
        // put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited onCreate can already read app.
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is replaced.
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

    public static CachedDeviceListIntentBuilder intent(Context context) {
        return new CachedDeviceListIntentBuilder(context);
    }

    public static CachedDeviceListIntentBuilder intent(Fragment supportFragment) {
        return new CachedDeviceListIntentBuilder(supportFragment);
    }

    public static class CachedDeviceListIntentBuilder
        extends ActivityIntentBuilder< CachedDeviceListIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public CachedDeviceListIntentBuilder(Context context) {
            super(context, CachedDeviceListActivity_.class);
        }

        public CachedDeviceListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CachedDeviceListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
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
