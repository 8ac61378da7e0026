/*
 * Finishes the activity it holds, but only for broadcasts whose action is ACTION_CLOSE, so other
 * actions in the same filter have no effect.
 */
package com.bm.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录注册页的关闭广播（com.mb.action.register.close）接收器：收到即关闭所在页面
 */
public class RegisterCloseReceiver extends BroadcastReceiver {

    public static final String ACTION_CLOSE = "com.mb.action.register.close";

    private final Activity activity;

    public RegisterCloseReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so an intent with a null action is skipped rather than
        // causing an error.
        if (ACTION_CLOSE.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
