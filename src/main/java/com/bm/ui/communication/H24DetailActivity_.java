/*
 * Extends H24DetailActivity to bind its layout views and to move two of its methods onto other
 * threads. onCreate makes this activity's notifier current while the superclass is created, then
 * sets layout_act_h24detail. Each setContentView overload then fires the notifier, which calls
 * onViewChanged to look up desc and btnConsult before init runs. setTextIfNotEmpty is queued on
 * the main thread and prepareData is handed to a background executor, so both return at once. The
 * superclass bodies run later through the static callSuper helpers and the private super
 * forwarders.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvemex.ui.components.MTextView;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class H24DetailActivity_ extends H24DetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a posted text update runs on the UI thread whatever thread
     * called setTextIfNotEmpty.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperPrepareData(H24DetailActivity_ activity) {
        activity.superPrepareData();
    }

    static void callSuperSetTextIfNotEmpty(H24DetailActivity_ activity, TextView textView, String content) {
        activity.superSetTextIfNotEmpty(textView, content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; restoring it after super.onCreate
        // means only registrations made during this activity's creation land on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        prepare(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the previous notifier is restored; the override below fires onViewChanged, so
        // init sees bound views.
        setContentView(R.layout.layout_act_h24detail);
    }

    private void prepare(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has inflated the layout, so findViewById in
        // onViewChanged can find the views; calling any overload again rebinds the fields and runs
        // init again.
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

    public static H24DetailActivity_.H24DetailIntentBuilder intent(Context context) {
        return new H24DetailActivity_.H24DetailIntentBuilder(context);
    }

    public static H24DetailActivity_.H24DetailIntentBuilder intent(Fragment supportFragment) {
        return new H24DetailActivity_.H24DetailIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, findViewById returns null and the field stays null.
        descriptionView = ((MTextView) hasViews.findViewById(R.id.desc));
        consultButton = ((Button) hasViews.findViewById(R.id.btnConsult));
        init();
    }

    @Override
    public void setTextIfNotEmpty(final TextView textView, final String content) {
        // Returns before the text is set; the superclass body runs when the main looper reaches
        // the task.
        handler_.post(new H24DetailTextRunnable(this, textView, content));
    }

    @Override
    public void prepareData() {
        // The superclass prepareData body runs on an executor thread, not the UI thread.
        BackgroundExecutor.execute(new H24DetailLoadTask(this, "", 0, ""));
    }

    public static class H24DetailIntentBuilder
            extends ActivityIntentBuilder<H24DetailActivity_.H24DetailIntentBuilder> {

        private Fragment fragment_;

        public H24DetailIntentBuilder(Context context) {
            super(context, H24DetailActivity_.class);
        }

        public H24DetailIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), H24DetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment launch returns the result to that fragment; an Activity context goes
            // through ActivityCompat with the last options bundle; any other context can only
            // start the activity, so requestCode is dropped and no result comes back.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * Calls super directly because this class's prepareData override would only queue the work
     * again.
     */
    private void superPrepareData() {
        super.prepareData();
    }

    private void superSetTextIfNotEmpty(TextView textView, String content) {
        super.setTextIfNotEmpty(textView, content);
    }

}
