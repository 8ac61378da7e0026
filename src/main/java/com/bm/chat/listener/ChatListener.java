/*
 * Merges seven chat-manager listener interfaces into one type, so a single object can receive them
 * all.
 */
package com.bm.chat.listener;

import com.yuntongxun.ecsdk.ECChatManager;

public interface ChatListener extends ECChatManager.OnGetPersonInfoListener, ECChatManager.OnSetPersonInfoListener,
        ECChatManager.OnProgressNotifyListener, ECChatManager.OnRealTimeMessageListener
        , ECChatManager.OnRecordTimeoutListener, ECChatManager.OnSendMessageListener,
        ECChatManager.OnStopVoiceRecordingListener {


}
