/*
 * Listens for connectivity changes and resumes or pauses an optional PlaybackControl listener. On
 * each CONNECTIVITY_ACTION broadcast it asks the ConnectivityManager for the active network: an
 * available network calls play, while no network or an unavailable one calls pause. The listener
 * can be set or replaced after the receiver is created.
 */
package com.bm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bm.callback2.PlaybackControl;

import quaneza.sharoncn.android.updateutil.Debugger;

/**
 * 网络状态监测广播接受器
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Context from the constructor; onReceive uses it, not the context passed in, to get the
     * ConnectivityManager.
     */
    private Context context;

    private PlaybackControl listener;

    public NetworkStateReceiver(Context mContext) {
        super();
        this.context = mContext;
    }

    public void setListener(PlaybackControl listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 手机的所有网络管理类的对象
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();

            // A null NetworkInfo means no active network and is handled the same as an unavailable
            // one.
            if (networkInfo != null && networkInfo.isAvailable()) {
                Debugger.printLog("Netword State", "当前网络名称："
                        + networkInfo.getTypeName());
                if (listener != null) {
                    listener.play();
                }
            } else {
                Debugger.printLog("Netword State", "没有可用网络");
                if (listener != null) {
                    listener.pause();
                }
            }
        }
    }
}
