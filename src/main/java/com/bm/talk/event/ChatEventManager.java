/*
 * Fans out instant-messaging callbacks from the ECDevice SDK to any number of ChatListeners. One
 * instance is handed to the SDK (TalkManager passes it to sendMessage). Each override logs the
 * event at VERBOSE and then calls the same method on every non-null listener. Listeners sit in one
 * static list guarded by its own monitor, and dispatch walks a copy, so a listener can register or
 * unregister from inside a callback.
 */
package com.bm.talk.event;

import android.util.Log;

import com.bm.chat.adapter.ChatListenerAdapter;
import com.bm.chat.listener.ChatListener;
import com.bm.util.Logger;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 即时通讯监听模块
 */
public class ChatEventManager extends ChatListenerAdapter {

    private static final String TAG = "ChatEventManager";

    /**
     * Dispatch order is registration order.
     */
    private static List<ChatListener> listeners = new ArrayList<ChatListener>();

    private static ChatEventManager instance = new ChatEventManager();

    private ChatEventManager() {
    }

    /**
     * Rebuilds the list only if it is null, then returns the eagerly built instance.
     */
    public static synchronized ChatEventManager getInstance() {
        if (listeners == null) {
            listeners = new ArrayList<ChatListener>();
        }
        return instance;
    }

    /**
     * 移除监听列表中的null项
     */
    static class ListCleanupThread extends Thread {
        /**
         * Drops null entries while holding the list lock; Thread.run with no Runnable target does
         * nothing, so super.run adds no work.
         */
        @Override
        public void run() {
            synchronized (listeners) {
                Iterator<ChatListener> i = listeners.iterator();
                while (i.hasNext()) {
                    ChatListener c = i.next();
                    if (c == null) {
                        i.remove();
                    }
                }
            }
            super.run();
        }
    }

    /**
     * Takes the class lock and then the list lock; contains uses equals, so an equal listener is
     * stored once, and a single null can be stored, which dispatch skips.
     */
    public static synchronized void addListener(ChatListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public static synchronized void removeListener(ChatListener l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Copies under the lock so callbacks run without holding it and adds or removes during
     * dispatch cannot disturb the loop.
     */
    private static List<ChatListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<ChatListener>(listeners);
        }
    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage msg) {
        // The SDK error and message are passed to listeners unchanged, after the error text and
        // body are logged.
        Logger.logWithLevel(TAG, "onSendMessageComplete:" + error.errorMsg + "/" + msg.getBody().toString(), Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onSendMessageComplete(error, msg);
            }
        }
    }

    @Override
    public void onSendRealTimeMessageComplete(ECError error, ECMessage msg) {
        Logger.logWithLevel(TAG, "onSendRealTimeMessageComplete:" + error.errorMsg + "/" + msg.getBody().toString(), Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onSendRealTimeMessageComplete(error, msg);
            }
        }
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
        // Progress is forwarded as raw byte counts; for example 512 of 2048 bytes reaches each
        // listener as totalByte 2048 and progressByte 512.
        Logger.logWithLevel(TAG, "onProgress:" + msgId + "/" + totalByte + "/" + progressByte, Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onProgress(msgId, totalByte, progressByte);
            }
        }
    }

    @Override
    public void onGetPersonInfoComplete(ECError error, PersonInfo personInfo) {
        // Logs the nickname from the returned PersonInfo before forwarding.
        Logger.logWithLevel(TAG, "onGetPersonInfoComplete:" + error.errorMsg + "/" + personInfo.getNickName(), Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onGetPersonInfoComplete(error, personInfo);
            }
        }
    }

    @Override
    public void onRecordingAmplitude(double amplitude) {
        Logger.logWithLevel(TAG, "onRecordingAmplitude:" + amplitude, Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onRecordingAmplitude(amplitude);
            }
        }
    }

    @Override
    public void onRecordingTimeOut(long time) {
        Logger.logWithLevel(TAG, "onRecordingTimeOut:" + time, Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onRecordingTimeOut(time);
            }
        }
    }

    @Override
    public void onSetPersonInfoComplete(ECError error, int type) {
        // type is forwarded as received from the SDK.
        Logger.logWithLevel(TAG, "onSetPersonInfoComplete:" + error.errorMsg + "/" + type, Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onSetPersonInfoComplete(error, type);
            }
        }
    }

    @Override
    public void onRecordingComplete() {
        // A fixed marker is logged because the event carries no data.
        Logger.logWithLevel(TAG, "onRecordingComplete----", Log.VERBOSE);
        for (ChatListener c : snapshot()) {
            if (c != null) {
                c.onRecordingComplete();
            }
        }
    }
}
