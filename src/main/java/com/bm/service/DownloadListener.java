/*
 * Receives media-download results from the chat SDK for MessageService. After a successful
 * download it sets a voice body's duration from the local file, converts the SDK message to a
 * TalkMessage, updates the stored copy through the service's messageDao and posts
 * MessageDownloadedEvent.
 */
package com.bm.service;

import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.MessageDownloadedEvent;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.SdkErrorCode;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import de.greenrobot.event.EventBus;

class DownloadListener implements ECChatManager.OnDownloadMessageListener {

    /**
     * Gives access to the service's messageDao, which is needed to update the stored message.
     */
    final MessageService outer;

    DownloadListener(MessageService service) {
        outer = service;
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
        // 消息下载进度回调
    }

    /**
     * Updates the stored message only when error reports success. The cast below requires a file-type body.
     */
    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage message) {
        // 消息下载结果回调
        Logger.verbose("下载消息完毕----------------------------------");
        Logger.verbose("下载ECMessage id:" + message.getMsgId());
        // A null error is treated as success, and processing goes on.
        if (error != null && error.errorCode != SdkErrorCode.REQUEST_SUCCESS) {
            Logger.verbose("下载消息失败:" + error.errorCode);
            return;
        }
        ECFileMessageBody body = (ECFileMessageBody) message.getBody();
        Logger.verbose("ECFileMessageBody------------");
        if (body instanceof ECVoiceMessageBody) {
            Logger.verbose("ECVoiceMessageBody------------");
            ECVoiceMessageBody voiceBody = ((ECVoiceMessageBody) body);
            // The local URL now points at the downloaded file, so the duration is taken from the
            // real audio. It is set before convertFrom, so the stored entity carries it.
            String localUrl = body.getLocalUrl();
            // 获取声音秒数
            voiceBody.setDuration(Util.getAudioChunkCount(localUrl));
        }

        TalkMessage entity = TalkMessage.convertFrom(message);
        Logger.verbose("下载TalkMessage id:" + entity.getId());
        outer.messageDao.updateMessage(entity);

        EventBus.getDefault().post(new MessageDownloadedEvent(entity));
    }
}
