/*
 * Extends UploadPhotoActivity to bind its views and move its methods onto the right threads.
 * Display updates (progress, added photo views, publish results, messages) are posted to a
 * main-looper Handler. Preparing the upload, adding a photo by URL and publishing the post run on
 * BackgroundExecutor. The queued objects get back to the superclass code through the static
 * callSuper helpers and the private superX methods. Creation order matters: the activity registers
 * as a view-change listener while its own notifier is installed, then sets its layout, and that
 * notification binds the grid, title field and image before onAfterViews runs.
 */
package com.bm.ui.album;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpLoadPhotoActivity_ extends UploadPhotoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in initInputs, and is the notifier each setContentView
     * override fires.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler;

    public UpLoadPhotoActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    // Entry points used by the posted runnables and background tasks to reach the superclass implementations
    static void callSuperShowProgress(UpLoadPhotoActivity_ activity)
    {
        activity.superShowProgress();
    }

    static void callSuperUpdateProgress(UpLoadPhotoActivity_ activity, long current, long total)
    {
        activity.superUpdateProgress(current, total);
    }

    static void callSuperAddPhotoView(UpLoadPhotoActivity_ activity, String path)
    {
        activity.superAddPhotoView(path);
    }

    static void callSuperPrepareUpload(UpLoadPhotoActivity_ activity)
    {
        activity.superPrepareUpload();
    }

    static void callSuperOnPublishResult(UpLoadPhotoActivity_ activity, String filename)
    {
        activity.superOnPublishResult(filename);
    }

    static void callSuperShowMessageOnUi(UpLoadPhotoActivity_ activity, String msgInfo)
    {
        activity.superShowMessageOnUi(msgInfo);
    }

    static void callSuperAddPhoto(UpLoadPhotoActivity_ activity, String url)
    {
        activity.superAddPhoto(url);
    }

    static void callSuperPublishPost(UpLoadPhotoActivity_ activity, String photoName)
    {
        activity.superPublishPost(photoName);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The previous notifier is held and reinstalled after super.onCreate, so the registration
        // done in initInputs lands on this activity's own notifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initInputs(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Called after the notifier is restored, yet it still reaches onViewChanged because each
        // setContentView override fires the field notifier directly.
        setContentView(R.layout.layout_act_uploadalbum);
    }

    private void initInputs(Bundle bundle)
    {
        // Runs before super.onCreate, while replaceNotifier has made this activity's notifier the
        // current one, so the listener is attached to that notifier. The input method manager is
        // looked up here as well.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = (InputMethodManager)getSystemService("input_method");
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each setContentView call repeats this binding and calls onAfterViews again, so the views
        // come from whatever layout was set last. A layout lacking these ids leaves the fields
        // null.
        photoGrid = (GridLayout)hasviews.findViewById(R.id.imageContainer);
        titleEdit = (EditText)hasviews.findViewById(R.id.phototitle);
        photoImage = (ImageView)hasviews.findViewById(R.id.photoimg);
        onAfterViews();
    }

    @Override
    public void showProgress()
    {
        // Queued on the main looper, so the call returns before the progress UI changes, and calls
        // posted through this handler run in the order they were made.
        handler.post(new UploadRefreshRunnable(this));
    }

    @Override
    public void addPhotoView(final String path)
    {
        handler.post(new UpLoadPhotoStartRunnable(this, path));
    }

    @Override
    public void onPublishResult(final String filename)
    {
        handler.post(new UpLoadPhotoFinishRunnable(this, filename));
    }

    @Override
    public void updateProgress(final long current, final long total)
    {
        // Each call queues a separate runnable carrying its own current and total values, so
        // frequent updates are all replayed in order on the UI thread.
        handler.post(new UpLoadPhotoProgressRunnable(this, current, total));
    }

    @Override
    public void showMessageOnUi(final String msgInfo)
    {
        handler.post(new UpLoadPhotoErrorRunnable(this, msgInfo));
    }

    @Override
    public void prepareUpload()
    {
        // Starts the upload preparation on BackgroundExecutor and returns immediately, so callers
        // cannot expect it to have finished.
        BackgroundExecutor.execute(new UpLoadPhotoTask(this, "", 0, ""));
    }

    @Override
    public void addPhoto(final String url)
    {
        BackgroundExecutor.execute(new UpLoadPhotoNameTask(this, "", 0, "", url));
    }

    @Override
    public void publishPost(final String photoName)
    {
        BackgroundExecutor.execute(new UpLoadPhotoSaveTask(this, "", 0, "", photoName));
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;

        @Override
        public void startForResult(int i)
        {
            // When a fragment is given, it receives the result. Otherwise an Activity context
            // starts for result, and any other Context starts the activity without one.
            if(fragment != null)
                fragment.startActivityForResult(intent, i);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent);
        }

        public IntentBuilder(Context context)
        {
            super(context, UpLoadPhotoActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            super(fragment.getActivity(), UpLoadPhotoActivity_.class);
            this.fragment = fragment;
        }
    }

    private void superShowProgress()
    {
        super.showProgress();
    }

    private void superUpdateProgress(long current, long total)
    {
        super.updateProgress(current, total);
    }

    private void superAddPhotoView(String path)
    {
        super.addPhotoView(path);
    }

    private void superPrepareUpload()
    {
        super.prepareUpload();
    }

    private void superOnPublishResult(String filename)
    {
        super.onPublishResult(filename);
    }

    private void superShowMessageOnUi(String msgInfo)
    {
        super.showMessageOnUi(msgInfo);
    }

    private void superAddPhoto(String url)
    {
        super.addPhoto(url);
    }

    private void superPublishPost(String photoName)
    {
        super.publishPost(photoName);
    }

}
