/*
 * Gives empty bodies for every ChatListener callback, so a subclass overrides only the chat events
 * it cares about. The error and result arguments are ignored here, and nothing happens unless a
 * subclass acts on them.
 */
package com.bm.chat.adapter;

import com.bm.chat.listener.ChatListener;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;

public class ChatListenerAdapter implements ChatListener {

    @Override
    public void onGetPersonInfoComplete(ECError error, PersonInfo info) {
    }

    @Override
    public void onSetPersonInfoComplete(ECError error, int version) {
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
    }

    @Override
    public void onSendRealTimeMessageComplete(ECError error, ECMessage message) {
    }

    @Override
    public void onRecordingAmplitude(double amplitude) {
    }

    @Override
    public void onRecordingTimeOut(long time) {
    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage message) {
    }

    @Override
    public void onRecordingComplete() {
    }
}
