/*
 * Every callback body is empty. onGetOfflineMessage, the only callback with a result, returns 0,
 * so a subclass that needs another value must override it.
 */
package com.bm.chat.adapter;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

/**
 * Empty implementation of every OnChatReceiveListener callback, so a subclass only needs to
 * override the callbacks it uses.
 */
public class ReceiveListenerAdapter implements OnChatReceiveListener {

    @Override
    public void OnReceivedMessage(ECMessage msg) {
    }

    @Override
    public void onReceiveOfflineMessage(List<ECMessage> msgs) {
    }

    @Override
    public void onReceiveOfflineMessageCompletion() {
    }

    @Override
    public int onGetOfflineMessage() {
        // A subclass that leaves this method alone always reports 0 here.
        return 0;
    }

    @Override
    public void onOfflineMessageCount(int count) {
    }

    @Override
    public void onReceiveDeskMessage(ECMessage msg) {
    }

    @Override
    public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage msg) {
    }

    @Override
    public void onServicePersonVersion(int version) {
    }

    @Override
    public void onSoftVersion(String version, int size) {
    }
}
