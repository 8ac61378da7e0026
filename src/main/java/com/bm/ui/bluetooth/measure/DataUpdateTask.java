/*
 * Carries a TitleContentBox and FhrData from HeartRateFragment.showDuration to the main thread,
 * where run passes both unchanged to the base showDuration implementation.
 */
package com.bm.ui.bluetooth.measure;

import com.bm.ui.bluetooth.bean.FhrData;
import com.zenvemex.ui.components.TitleContentBox;

class DataUpdateTask implements Runnable {
    final HeartRateFragment owner;
    final TitleContentBox box;
    final FhrData data;

    DataUpdateTask(HeartRateFragment owner, TitleContentBox box, FhrData data) {
        this.owner = owner;
        this.box = box;
        this.data = data;
    }

    @Override
    public void run() {
        owner.superShowDuration(box, data);
    }
}
