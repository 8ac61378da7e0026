/*
 * Concrete CheckRecordActivity that moves its calls onto the right threads. showLoading,
 * hideLoading and showRecords post runnables to a main-looper Handler. initViews queues a task on
 * BackgroundExecutor, so it returns before any loading starts. onCreate swaps in its own
 * OnViewChangedNotifier only while super.onCreate runs; unlike the detail screen, it sets no
 * layout here and binds no views. The private superX methods run the parent's implementations and
 * are reached from other classes through the static callSuper helpers.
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

import com.bm.data.entity.CheckItem;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckRecordActivity_ extends CheckRecordActivity
    implements HasViews
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Main-looper handler, so every runnable posted here runs on the UI thread.
     */
    private Handler handler;

    public CheckRecordActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static callSuper methods let the helper runnables and tasks reach the private super
     * methods below.
     */
    static void callSuperShowLoading(CheckRecordActivity_ activity_)
    {
        activity_.superShowLoading();
    }

    static void callSuperShowRecords(CheckRecordActivity_ activity_, List list)
    {
        activity_.superShowRecords(list);
    }

    static void callSuperHideLoading(CheckRecordActivity_ activity_)
    {
        activity_.superHideLoading();
    }

    static void callSuperInitViews(CheckRecordActivity_ activity_)
    {
        activity_.superInitViews();
    }

    public static CheckRecordIntentBuilder builderFor(Context context)
    {
        return new CheckRecordIntentBuilder(context);
    }

    public static CheckRecordIntentBuilder builderFor(Fragment fragment)
    {
        return new CheckRecordIntentBuilder(fragment);
    }

    private void prepareExtras(Bundle bundle)
    {
    }

    /**
     * Listeners registered statically during super.onCreate go into notifier, which the
     * setContentView overrides notify; the previous notifier is put back afterwards.
     */
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        prepareExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    /**
     * Notifies only after the layout is in place, so listeners see the new views.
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

    public void showLoading()
    {
        handler.post(new ReloadRunnable(this));
    }

    public void hideLoading()
    {
        handler.post(new HideLoadingRunnable(this));
    }

    public void showRecords(List<CheckItem> list)
    {
        handler.post(new AddRecordsRunnable(this, list));
    }

    /**
     * Returns as soon as the task is queued; the parent's own initViews is reachable only through
     * callSuperInitViews and superInitViews.
     */
    public void initViews()
    {
        BackgroundExecutor.execute(new LoadRecordsTask(this, "", 0, ""));
    }

    public static class CheckRecordIntentBuilder extends ActivityIntentBuilder<CheckRecordIntentBuilder>
    {

        private Fragment fragment;

        /**
         * A fragment comes first so the result reaches it. An Activity context starts for a result
         * with lastOptions. A plain Context starts the activity without one, leaving i unused.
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

		public CheckRecordIntentBuilder(Context context) {
			super(context, com.bm.ui.check.CheckRecordActivity_.class);
		}

		public CheckRecordIntentBuilder(Fragment fragment){
			// Needs an attached fragment, since its activity serves as the Context.
			super(fragment.getActivity(), com.bm.ui.check.CheckRecordActivity_.class);
			this.fragment = fragment;
		}
    }

    /**
     * These call CheckRecordActivity directly, bypassing the posting and queuing overrides, which
     * would otherwise hand the work off again.
     */
    private void superShowLoading()
    {
        super.showLoading();
    }

    private void superShowRecords(List p0)
    {
        super.showRecords(p0);
    }

    private void superHideLoading()
    {
        super.hideLoading();
    }

    private void superInitViews()
    {
        super.initViews();
    }

}
