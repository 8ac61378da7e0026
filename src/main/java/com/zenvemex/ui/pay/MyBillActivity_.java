/*
 * Makes bill loading leave the main thread and every screen update return to it. loadBills hands
 * its loadMore flag unchanged to a background task. prepareLoading, completeRefresh and showBills
 * each post a runnable to a main-looper Handler.
 */
package com.zenvemex.ui.pay;

import android.os.Handler;
import android.os.Looper;

import com.bm.data.entity.BillEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass of BillListActivity that runs loadBills on BackgroundExecutor and its UI steps on the
 * main thread. The helpers reach the base methods through the super bridges.
 */
public final class MyBillActivity_
    extends BillListActivity
{

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadBills(boolean loadMore) {
        BackgroundExecutor.execute(new MyBillBackgroundTask(this, "", 0, "", loadMore));
    }

    @Override
    public void prepareLoading() {
        handler.post(new MyBillRefreshRunnable(this));
    }

    @Override
    public void completeRefresh() {
        handler.post(new MyBillCompleteRunnable(this));
    }

    @Override
    public void showBills(List<BillEntity> bills, boolean loadMore) {
        handler.post(new MyBillUpdateRunnable(this, bills, loadMore));
    }

    /**
     * These bridges are package-private so the task and runnable classes in this package can reach
     * the base bodies; calling the overridden methods instead would only schedule the work again.
     */
    void superLoadBills(boolean loadMore) {
        super.loadBills(loadMore);
    }

    void superPrepareLoading() {
        super.prepareLoading();
    }

    void superCompleteRefresh() {
        super.completeRefresh();
    }

    void superShowBills(List<BillEntity> bills, boolean loadMore) {
        super.showBills(bills, loadMore);
    }

}
