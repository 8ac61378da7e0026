/*
 * Four overrides only change the thread: loadData is queued on BackgroundExecutor, while
 * initViews, onLoadStart and showResult are posted to a main-looper handler. The queued task or
 * posted runnable then reaches the superclass body through a static callSuper helper and a private
 * super method, since calling the public override again would only queue or post once more.
 */
package com.bm.ui.communication;

import android.os.Handler;
import android.os.Looper;

import com.bm.data.entity.UserInfo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated subclass of AddMamiActivity. Pages load on a background executor; the list updates
 * are posted to the main thread.
 */
public final class AddMamiActivity_ extends AddMamiActivity {

    /**
     * Tied to the main looper, so posted work runs on the main thread even when posted from the
     * loader's background thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Let the posted tasks reach the superclass implementations.
    static void callSuperLoadData(AddMamiActivity_ activity, boolean loadMore) {
        activity.superLoadData(loadMore);
    }

    static void callSuperInitViews(AddMamiActivity_ activity) {
        activity.superInitViews();
    }

    static void callSuperOnLoadStart(AddMamiActivity_ activity) {
        activity.superOnLoadStart();
    }

    static void callSuperShowResult(AddMamiActivity_ activity, List<UserInfo> data, boolean loadMore) {
        activity.superShowResult(data, loadMore);
    }

    @Override
    public void loadData(boolean loadMore) {
        // Returns at once; the superclass load runs later on a background thread, with loadMore
        // carried by the task.
        BackgroundExecutor.execute(new AddMamiLoadTask(this, "", 0, "", loadMore));
    }

    @Override
    public void initViews() {
        // Posted even on the main thread, so the superclass initViews runs on a later loop pass,
        // not inside this call.
        handler_.post(new AddMamiCompleteRunnable(this));
    }

    @Override
    public void onLoadStart() {
        handler_.post(new AddMamiRefreshRunnable(this));
    }

    @Override
    public void showResult(List<UserInfo> data, boolean loadMore) {
        // The list and flag are held by the runnable until the superclass shows them on the main
        // thread.
        handler_.post(new AddMamiResultRunnable(this, data, loadMore));
    }

    private void superLoadData(boolean loadMore) {
        super.loadData(loadMore);
    }

    private void superInitViews() {
        super.initViews();
    }

    private void superOnLoadStart() {
        super.onLoadStart();
    }

    private void superShowResult(List<UserInfo> data, boolean loadMore) {
        super.showResult(data, loadMore);
    }
}
