/*
 * Fans out message-receiving callbacks from the ECDevice SDK to registered OnChatReceiveListener
 * instances. It keeps one eager instance and a static list locked on itself; each event is logged,
 * then passed to every non-null listener in a snapshot copy. Unlike the other managers,
 * getInstance starts a thread that sweeps null entries from the list, and the offline-message
 * query is answered here with a constant, without asking any listener.
 */
package com.bm.talk.event;

import android.util.Log;

import com.bm.chat.adapter.ReceiveListenerAdapter;
import com.bm.util.Logger;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息接收事件监听分发
 */
public class ReceiveEventManager extends ReceiveListenerAdapter {

    private static final String TAG = "ReceiveEventManager";

    /**
     * Value returned to the SDK by onGetOfflineMessage.
     */
    private static final int OFFLINE_MESSAGE_LIMIT = 10;

    private static List<OnChatReceiveListener> listeners = new ArrayList<OnChatReceiveListener>();

    private static ReceiveEventManager instance = new ReceiveEventManager();

    private ReceiveEventManager() {
    }

    /**
     * Every call starts a new ListCleanupThread, so calling this repeatedly starts one sweep per
     * call; they serialise on the list lock.
     */
    public static synchronized ReceiveEventManager getInstance() {
        if (listeners == null) {
            listeners = new ArrayList<OnChatReceiveListener>();
        }
        new ListCleanupThread().start();
        return instance;
    }

    /**
     * 移除监听列表中的null项
     */
    static class ListCleanupThread extends Thread {
        @Override
        public void run() {
            // Removes null entries while holding the list lock, so it cannot overlap add, remove
            // or snapshot.
            synchronized (listeners) {
                Iterator<OnChatReceiveListener> i = listeners.iterator();
                while (i.hasNext()) {
                    OnChatReceiveListener c = i.next();
                    if (c == null) {
                        i.remove();
                    }
                }
            }
            super.run();
        }
    }

    /**
     * Locks only the list, not the class; contains uses equals, so an equal listener is stored
     * once.
     */
    public static void addListener(OnChatReceiveListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Removing an unknown listener has no effect.
     */
    public static void removeListener(OnChatReceiveListener l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Copying under the lock lets listeners add or remove themselves during dispatch without
     * breaking the loop.
     */
    private static List<OnChatReceiveListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<OnChatReceiveListener>(listeners);
        }
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage msg) {
        // Logs the group name of the notice before forwarding it.
        Logger.logWithLevel(TAG, "OnReceiveGroupNoticeMessage:" + msg.getGroupName(), Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.OnReceiveGroupNoticeMessage(msg);
            }
        }
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        // Logs the message body, then hands the same ECMessage to each listener in turn.
        Logger.logWithLevel(TAG, "OnReceivedMessage:" + msg.getBody(), Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.OnReceivedMessage(msg);
            }
        }
    }

    @Override
    public int onGetOfflineMessage() {
        // Answered directly from OFFLINE_MESSAGE_LIMIT; registered listeners are not consulted.
        return OFFLINE_MESSAGE_LIMIT;
    }

    @Override
    public void onOfflineMessageCount(int count) {
        // Forwards the count reported by the SDK.
        Logger.logWithLevel(TAG, "onOfflineMessageCount:" + count, Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onOfflineMessageCount(count);
            }
        }
    }

    @Override
    public void onReceiveDeskMessage(ECMessage msg) {
        // Logs the body and sender of the desk message before forwarding.
        Logger.logWithLevel(TAG, "onReceiveDeskMessage:" + msg.getBody() + " from:" + msg.getForm(), Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onReceiveDeskMessage(msg);
            }
        }
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> msgs) {
        // Logged at DEBUG, unlike the other events here; every listener receives the same list
        // object, so changes one listener makes to it are seen by the next.
        Logger.logWithLevel(TAG, "onReceiveOfflineMessage:" + msgs.size(), Log.DEBUG);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onReceiveOfflineMessage(msgs);
            }
        }
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
        // A fixed marker is logged, since the event carries no data.
        Logger.logWithLevel(TAG, "onReceiveOfflineMessageCompletion----", Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onReceiveOfflineMessageCompletion();
            }
        }
    }

    @Override
    public void onServicePersonVersion(int version) {
        // Forwards the version number as received.
        Logger.logWithLevel(TAG, "onServicePersonVersion:" + version, Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onServicePersonVersion(version);
            }
        }
    }

    @Override
    public void onSoftVersion(String version, int size) {
        // Logs the version string and size, then forwards both.
        Logger.logWithLevel(TAG, "onSoftVersion:" + version + "/" + size, Log.VERBOSE);
        for (OnChatReceiveListener c : snapshot()) {
            if (c != null) {
                c.onSoftVersion(version, size);
            }
        }
    }
}
