/*
 * Fans out ECDevice connection events (connect, state change, disconnect) to registered
 * OnECDeviceConnectListener instances. It keeps one eager instance and a static listener list
 * locked on itself, and each callback logs through Logger.verbose and then calls every non-null
 * listener in a copy of the list taken under the lock.
 */
package com.bm.talk.event;

import com.bm.chat.adapter.ConnectionEventAdapter;
import com.bm.util.Logger;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDevice.OnECDeviceConnectListener;
import com.yuntongxun.ecsdk.ECError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 设备连接事件监听分发
 */
public class DeviceEventManager extends ConnectionEventAdapter {
    /**
     * Listeners are called in the order they were added.
     */
    private static List<OnECDeviceConnectListener> listeners = new ArrayList<OnECDeviceConnectListener>();

    private static DeviceEventManager instance = new DeviceEventManager();

    private DeviceEventManager() {
    }

    /**
     * Recreates the list only when it is null.
     */
    public static synchronized DeviceEventManager getInstance() {
        if (listeners == null) {
            listeners = new ArrayList<OnECDeviceConnectListener>();
        }
        return instance;
    }

    /**
     * 移除监听列表中的null项
     */
    static class ListCleanupThread extends Thread {
        /**
         * Strips null entries under the list lock; super.run has no target and does nothing.
         */
        @Override
        public void run() {
            synchronized (listeners) {
                Iterator<ECDevice.OnECDeviceConnectListener> i = listeners.iterator();
                while (i.hasNext()) {
                    ECDevice.OnECDeviceConnectListener c = i.next();
                    if (c == null) {
                        i.remove();
                    }
                }
            }
            super.run();
        }
    }

    /**
     * equals-based contains stops the same listener being stored twice.
     */
    public static synchronized void addListener(OnECDeviceConnectListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    public static synchronized void removeListener(OnECDeviceConnectListener l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Dispatch loops over this copy, so listeners may unregister themselves while being called.
     */
    private static List<OnECDeviceConnectListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<OnECDeviceConnectListener>(listeners);
        }
    }

    @Override
    public void onConnect() {
        Logger.verbose("device onConnected");
        for (ECDevice.OnECDeviceConnectListener c : snapshot()) {
            if (c != null) {
                c.onConnect();
            }
        }
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Both the state and the error's string form are logged before forwarding.
        Logger.verbose("device onConnectState:" + error.toString() + "  state:" + state);
        for (ECDevice.OnECDeviceConnectListener c : snapshot()) {
            if (c != null) {
                c.onConnectState(state, error);
            }
        }
    }

    @Override
    public void onDisconnect(ECError error) {
        // Forwards the disconnect error unchanged to each listener.
        Logger.verbose("device onDisconnect:" + error.toString());
        for (ECDevice.OnECDeviceConnectListener c : snapshot()) {
            if (c != null) {
                c.onDisconnect(error);
            }
        }
    }
}
