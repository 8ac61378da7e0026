/*
 * Extends ContactListActivity so that markRefreshStart and showContacts run on the main looper and
 * initViews runs on BackgroundExecutor. Each override wraps the call in an anonymous Runnable or
 * task that invokes the parent's version through a qualified super call, so the parent logic
 * itself is unchanged. A contact list loaded in the background can therefore be handed to
 * showContacts from the worker thread. The activity is opened through the static intent builders.
 */
package com.bm.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.ContactInfo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wraps ContactListActivity. Display calls are posted to the main thread, and initViews runs in
 * the background.
 */
public final class PrimaryDoctorActivity_
    extends ContactListActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only while the parent's onCreate runs; injectExtras_
        // has nothing to inject here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectExtras_(Bundle bundle) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is in place, so any registered view listener sees real views.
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

    public static PrimaryDoctorActivity_.PrimaryDoctorIntentBuilder_ intent(Context context) {
        return new PrimaryDoctorActivity_.PrimaryDoctorIntentBuilder_(context);
    }

    public static PrimaryDoctorActivity_.PrimaryDoctorIntentBuilder_ intent(Fragment fragment) {
        return new PrimaryDoctorActivity_.PrimaryDoctorIntentBuilder_(fragment);
    }

    @Override
    public void markRefreshStart() {
        handler_.post(new Runnable() {


            public void run() {
                // The qualified super call reaches ContactListActivity's version from inside the
                // anonymous class. A plain call would hit this override and post again without
                // end.
                PrimaryDoctorActivity_.super.markRefreshStart();
            }

        });
    }

    @Override
    public void showContacts(final List<ContactInfo> contacts) {
        handler_.post(new Runnable() {


            public void run() {
                // The contacts reference passed at call time is captured as final and handed to
                // the parent on the UI thread.
                PrimaryDoctorActivity_.super.showContacts(contacts);
            }

        });
    }

    @Override
    public void initViews() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // Runs on a worker thread, so the parent's initViews must not touch views
                    // directly; its results reach the screen through the posted overrides above.
                    PrimaryDoctorActivity_.super.initViews();
                } catch (Throwable e) {
                    // Throwables are forwarded to the default uncaught handler, so a background
                    // failure is not silently lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class PrimaryDoctorIntentBuilder_
        extends ActivityIntentBuilder<PrimaryDoctorActivity_.PrimaryDoctorIntentBuilder_>
    {

        private Fragment fragment_;

        public PrimaryDoctorIntentBuilder_(Context context) {
            super(context, PrimaryDoctorActivity_.class);
        }

        public PrimaryDoctorIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PrimaryDoctorActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment start gets the result back in the fragment; an Activity context uses
            // ActivityCompat with options, and a plain Context cannot return a result.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
