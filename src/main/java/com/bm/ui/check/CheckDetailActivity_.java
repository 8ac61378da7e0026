/*
 * Concrete CheckDetailActivity that binds its views and moves work onto the right threads.
 * onCreate installs its own OnViewChangedNotifier while super.onCreate runs and then sets the
 * check-detail layout. Every setContentView variant notifies, so onViewChanged fills the parent's
 * view fields and calls initViews. UI methods such as showDetail and addImageView are posted to a
 * main-looper Handler, and saveRecord, loadRecordDetail and addImageAsync are queued on
 * BackgroundExecutor, so each returns at once. The private superX methods run the parent's own
 * code and are reached from other classes only through the static callSuper helpers.
 */
package com.bm.ui.check;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.data.entity.CheckEntity;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckDetailActivity_ extends CheckDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so anything posted here runs on the UI thread
     * whichever thread called the public wrapper.
     */
    private Handler handler;

    public CheckDetailActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static callSuper methods let the helper runnables and tasks reach the private super
     * methods below.
     */
    static void callSuperDismissProgress(CheckDetailActivity_ activity_)
    {
        activity_.superDismissProgress();
    }

    static void callSuperShowMessageOnUi(CheckDetailActivity_ activity_, String s)
    {
        activity_.superShowMessageOnUi(s);
    }

    static void callSuperShowDetail(CheckDetailActivity_ activity_, List list, List list1)
    {
        activity_.superShowDetail(list, list1);
    }

    static void callSuperShowProgress(CheckDetailActivity_ activity_)
    {
        activity_.superShowProgress();
    }

    static void callSuperAddImageView(CheckDetailActivity_ activity_, String s)
    {
        activity_.superAddImageView(s);
    }

    static void callSuperSaveRecord(CheckDetailActivity_ activity_)
    {
        activity_.superSaveRecord();
    }

    static void callSuperAddImageAsync(CheckDetailActivity_ activity_, String s)
    {
        activity_.superAddImageAsync(s);
    }

    static void callSuperLoadRecordDetail(CheckDetailActivity_ activity_)
    {
        activity_.superLoadRecordDetail();
    }

    public static CheckDetailIntentBuilder builderFor(Context context)
    {
        return new CheckDetailIntentBuilder(context);
    }

    /**
     * The fragment is kept so startForResult can send the result back to it rather than to its
     * activity.
     */
    public static CheckDetailIntentBuilder builderFor(Fragment fragment)
    {
        return new CheckDetailIntentBuilder(fragment);
    }

    /**
     * The bundle is not used. The static registration goes to whichever notifier is current, and
     * onCreate has just made that this instance's notifier.
     */
    private void registerNotifier(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The previous notifier is restored right after super.onCreate, yet setContentView afterwards
     * still fires this instance's notifier, which triggers onViewChanged.
     */
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerNotifier(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(R.layout.layout_act_check_detail);
    }

    /**
     * Each setContentView override notifies only after the layout is set, so onViewChanged
     * searches the new view hierarchy.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
        notifier.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * Fills the parent's view fields before calling initViews, so initViews can rely on them; an
     * id absent from the current layout leaves its field null.
     */
    public void onViewChanged(HasViews hasviews)
    {
        checkItemContainer = (LinearLayout)hasviews.findViewById(R.id.checkItemContainer);
        deleteButton = (Button)hasviews.findViewById(R.id.bt_delete);
        scrollView = (ScrollView)hasviews.findViewById(R.id.sv);
        selectAllBox = (CheckBox)hasviews.findViewById(R.id.cb_all_selecter);
        inputButton = (Button)hasviews.findViewById(R.id.bt_input);
        dateText = (TextView)hasviews.findViewById(R.id.tv_title);
        weekText = (TextView)hasviews.findViewById(R.id.tv_week);
        deleteBar = hasviews.findViewById(R.id.rl_delete);
        recordTimeText = (TextView)hasviews.findViewById(R.id.tv_time);
        uploadButton = (Button)hasviews.findViewById(R.id.bt_upload);
        updateBar = hasviews.findViewById(R.id.ll_update);
        imageContainer = (LinearLayout)hasviews.findViewById(R.id.imageContainer);
        imageView = (ImageView)hasviews.findViewById(R.id.iv_img);
        initViews();
    }

    /**
     * Each UI wrapper from here returns immediately; its work runs later in a runnable posted to
     * the main thread.
     */
    public void showMessageOnUi(String s)
    {
        handler.post(new SaveImageRunnable(this, s));
    }

    public void dismissProgress()
    {
        handler.post(new ClearRunnable(this));
    }

    public void showProgress()
    {
        handler.post(new RefreshRunnable(this));
    }

    public void showDetail(List<String> list, List<CheckEntity> list1)
    {
        handler.post(new AddEntitiesRunnable(this, list, list1));
    }

    public void addImageView(String s)
    {
        handler.post(new AddImageRunnable(this, s));
    }

    /**
     * Each background wrapper from here queues a task on BackgroundExecutor with zero delay
     * instead of working on the calling thread.
     */
    public void saveRecord()
    {
        BackgroundExecutor.execute(new SaveRecordTask(this, "", 0, ""));
    }

    public void loadRecordDetail()
    {
        BackgroundExecutor.execute(new LoadRecordTask(this, "", 0, ""));
    }

    public void addImageAsync(String s)
    {
        BackgroundExecutor.execute(new AddImageTask(this, "", 0, "", s));
    }

    public static class CheckDetailIntentBuilder extends ActivityIntentBuilder<CheckDetailIntentBuilder>
    {

        private Fragment fragment;

        /**
         * With a fragment, the result returns to that fragment. An Activity context goes through
         * ActivityCompat, which also passes lastOptions. Any other Context just starts the
         * activity, so i is dropped and no result comes back.
         */
        public void startForResult(int i)
        {
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, i);
                return;
            }
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
                return;
            } else
            {
                context.startActivity(intent);
                return;
            }
        }

		public CheckDetailIntentBuilder(Context context) {
			super(context, com.bm.ui.check.CheckDetailActivity_.class);
		}

		public CheckDetailIntentBuilder(Fragment fragment) {
			// fragment.getActivity() supplies the Context, so the fragment must be attached when
			// the builder is created.
			super(fragment.getActivity(), com.bm.ui.check.CheckDetailActivity_.class);
			this.fragment = fragment;
		}
    }

    /**
     * These call CheckDetailActivity directly and skip the overrides above; calling the public
     * overrides instead would post or queue the work a second time.
     */
    private void superDismissProgress()
    {
        super.dismissProgress();
    }

    private void superShowMessageOnUi(String p0)
    {
        super.showMessageOnUi(p0);
    }

    private void superShowDetail(List p0, List p1)
    {
        super.showDetail(p0, p1);
    }

    private void superShowProgress()
    {
        super.showProgress();
    }

    private void superAddImageView(String p0)
    {
        super.addImageView(p0);
    }

    private void superSaveRecord()
    {
        super.saveRecord();
    }

    private void superAddImageAsync(String p0)
    {
        super.addImageAsync(p0);
    }

    private void superLoadRecordDetail()
    {
        super.loadRecordDetail();
    }

}
