/*
 * Subclass of PhoneTrackReceiver that fills telephonyManager from the receiving context before
 * delegating onReceive, and moves sendTrack onto the AndroidAnnotations BackgroundExecutor. The
 * queued PhoneTrackTask calls superSendTrack, which runs the parent's sendTrack on the background
 * thread.
 */
package com.bm.receiver;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 手机用户相关行为的追踪
 */
public final class PhoneTrackReceiver_
        extends PhoneTrackReceiver {

    private void initTelephonyManager(Context context) {
        telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the field is set before the parent's onReceive.
        initTelephonyManager(context);
        super.onReceive(context, intent);
    }

    @Override
    public void sendTrack(String action) {
        BackgroundExecutor.execute(
                new PhoneTrackTask(this, "", 0, "", action));
    }

    void superSendTrack(String action) {
        super.sendTrack(action);
    }

}
