/*
 * Sends chat text and file attachments through the ECDevice chat manager, and plays received media
 * messages. Each send builds an ECMessage, hands it to ECChatManager with ChatEventManager as the
 * result callback, and writes the returned id back into the TalkMessage. Playback state lives in
 * static fields shared by the single instance: playMessage fills them, and PlayCompleteHandler
 * reads them when the player finishes. init stores a Context and returns that instance.
 */
package com.bm.talk;

import android.content.Context;
import android.util.Log;

import com.zenvemex.app.BMApplication;
import com.bm.callback2.PlaybackCompletionListener;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.DownloadFileEvent;
import com.bm.data.typetoken.im.FileMessageTypeProvider;
import com.bm.talk.event.ChatEventManager;
import com.bm.ui.util.player.IPlayer;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.apache.http.util.TextUtils;

public class TalkManager {

    /**
     * Built eagerly when the class loads; init is the only way out to callers.
     */
    private static TalkManager instance = new TalkManager();

    private static Context context;

    private static final String TAG = "TalkManager";

    private static IPlayer player = null;
    private static String playingMessageId = null;
    private static PlayCallback playCallback;

    private TalkManager() {
    }

    /**
     * Keeps the first non-null Context it receives and ignores later ones; a null argument leaves
     * the field unset, so a later call can still fill it.
     */
    public static TalkManager init(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        return instance;
    }

    public interface PlayCallback {
        /**
         * 播放完成
         *
         * @param messageId 消息id
         */
        void onPlayCompleted(String messageId);

        /**
         * 播放失败
         *
         * @param messageId 消息id
         * @param msg       失败原因
         */
        void onPlayError(String messageId, String msg);
    }

    /**
     * Reads playCallback and playingMessageId at completion time, so it reports whichever message
     * playMessage started last.
     */
    static class PlayCompleteHandler implements PlaybackCompletionListener {

        @Override
        public void onPlayComplated() {
            if (playCallback != null) {
                playCallback.onPlayCompleted(playingMessageId);
            }
        }

    }

    private PlayCompleteHandler playCompleteHandler = new PlayCompleteHandler();

    /**
     * Returns false until playMessage has picked a player.
     */
    public static boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    /**
     * 发送文本消息
     *
     * @param message TalkMessage
     * @param to      接收方
     * @param sender  发送者
     * @return 消息id
     */
    public String sendTalkMessage(TalkMessage message, String to, String sender) {
        String id;
        // sendText returns null when the SDK is not initialised, and that null is also written
        // into the message id.
        id = sendText(message.getContent(), to, sender);
        Logger.verbose("发送文本消息,id:" + id);
        message.setId(id);
        return id;
    }

    /**
     * 发送文本消息
     *
     * @param content 文本内容
     * @param to      接收方
     * @param sender  发送者
     * @return 消息id, 未初始化时为null
     */
    public String sendText(String content, String to, String sender) {
        Logger.verbose("to:" + to);
        if (!ECDevice.isInitialized()) {
            return null;
        }
        ECMessage msg = TalkMessage.buildTextMessage(content, to, sender);
        return sendECMessage(msg);
    }

    /**
     * 发送消息
     *
     * @param msg 待发送的消息
     * @return 消息id
     */
    private String sendECMessage(ECMessage msg) {
        Logger.verbose("发送消息:" + msg.getBody());
        ECChatManager manager = ECDevice.getECChatManager();
        // Send results arrive at ChatEventManager, which forwards them to every registered
        // ChatListener.
        manager.sendMessage(msg, ChatEventManager.getInstance());
        return msg.getMsgId();
    }

    /**
     * 发送附件消息
     *
     * @param msg    包含文件的消息对象
     * @param to     接收方
     * @param others 其它字段
     * @param sender 发送者
     * @return 消息id, 未发送时为null
     */
    public String sendAttachment(TalkMessage msg, String to, Map<String, Object> others, String sender) {
        Logger.verbose("to:" + to);
        if (!ECDevice.isInitialized()) {
            return null;
        }
        String id = null;
        // For attachments, the content field holds a local file path rather than text.
        String path = msg.getContent();
        File file = new File(path);
        if (file.exists()) {
            ECMessage message = TalkMessage.buildAttachMessage(file, msg.getType(), to, others, sender);
            id = sendECMessage(message);
            Logger.verbose("发送附件消息,id:" + id);
            // Replaces the entity body with the JSON of the SDK message body, so the entity
            // carries the same body that was sent.
            msg.setBody(Util.toJson(message.getBody()));
            msg.setId(id);
        } else {
            // A missing file is only logged, msg is left unchanged, and null is returned.
            Logger.logWithLevel(TAG, "待发送附件不存在:" + path, Log.DEBUG);
        }
        return id;
    }

    /**
     * 播放消息
     *
     * @param msg      TalkMessage实体
     * @param autoload 未使用
     * @param callback 播放回调
     */
    public void playMessage(TalkMessage msg, boolean autoload, PlayCallback callback) {
        // Only one message plays at a time: a request made while the player is busy is refused
        // through onPlayError and does not touch the current playback.
        boolean playing = (player != null && player.isPlaying());
        if (playing) {
            if (callback != null) {
                callback.onPlayError(msg.getId(), "正在播放,请稍候");
            }
            return;
        }
        if (!msg.isPlayable()) {
            if (callback != null) {
                callback.onPlayError(msg.getId(), "无法播放的消息");
            }
            return;
        }

        FileMessageTypeProvider provider = new FileMessageTypeProvider();
        // The local path comes from the body parsed as a file message; an empty path or an absent
        // file means the file is not on the device yet.
        String path = provider.parse(msg.getBody(), true).getLocalUrl();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (callback != null) {
                // A DownloadFileEvent for the message is posted only when a callback was given,
                // and that callback then receives the error.
                EventBus.getDefault().post(new DownloadFileEvent(msg));
                callback.onPlayError(msg.getId(), "文件尚未缓冲完毕");
            }
            return;
        }
        // These are set before the player starts because the completion handler reads them to name
        // the message.
        playCallback = callback;
        playingMessageId = msg.getId();

        // The application's player selector picks a player from the path and may return null.
        player = BMApplication.getInstance().getPlayerSelector().getSurpportPlayer(path);
        if (player == null) {
            // With no player for the path, completion fires at once, so the caller gets
            // onPlayCompleted for this message, not onPlayError.
            playCompleteHandler.onPlayComplated();
        } else {
            player.setOnPlayComplatedListener(playCompleteHandler);
            player.playUrl(path);
        }
    }

    /**
     * 发送消息
     *
     * @param msg 待发送的消息
     * @return 消息id
     */
    public String sendMessage(TalkMessage msg) {
        return sendECMessage(TalkMessage.toECMessage(msg));
    }

}
