/*
 * Recognises chat messages whose user data is a JSON object with type "freechat", and takes them
 * over from the handler chain. handle first checks the payload. When it matches, dispatchMessage
 * saves the message, or updates it if its id is already stored. For received messages only, it
 * then parses the payload a second time and posts a FreechatMessage carrying the username and
 * avatar on the default EventBus. The local data store is fetched lazily from the first Context
 * passed in, and reused after that.
 */
package com.bm.chat.handler;

import android.content.Context;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.FreechatMessage;
import com.bm.data.entity.TalkMessage;
import com.bm.data.typetoken.JsonParser2;
import com.bm.util.Logger;
import com.bm.util.Util;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class FreechatMessageHandler implements MessageHandler {

    /**
     * Null until the first matching message arrives; ensureDataStore fills it.
     */
    private LocalDataManager dataStore;

    private static final String KEY_TYPE = "type";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_AVATAR = "avatar";

    @Override
    public boolean handle(Context context, TalkMessage talkMessage) {
        // Stays false for null or empty user data and for any payload that is not a freechat
        // object, so the chain moves on to the next handler.
        boolean processed = false;

        String chatContent = talkMessage.getUserData();

        if(!Util.isNullString(chatContent) && isFreechatPayload(chatContent)) {
            dispatchMessage(context, talkMessage);
            processed = true;
        }

        return processed;
    }

    private void dispatchMessage(Context context, TalkMessage talkMessage) {
        Logger.verbose("TalkMessage id:" + talkMessage.getId());
        ensureDataStore(context);

        // Keyed by message id, so a redelivered message overwrites the stored copy instead of
        // adding a duplicate row.
        if (!dataStore.messageExists(talkMessage.getId())) {
            dataStore.saveMessage(talkMessage);
        } else {
            dataStore.updateMessage(talkMessage);
        }

        // Outgoing messages are only stored; no event is posted for them.
        if (talkMessage.direction == TalkMessage.MessageDirection.RECEIVE) {
            postFreechatEvent(talkMessage);
        }
    }

    @SuppressWarnings("unchecked")
    private void postFreechatEvent(TalkMessage message) {
        JsonParser2 ts = new JsonParser2();
        // Example: user data {"type":"freechat","username":"a","avatar":"b"} yields username "a"
        // and avatar "b". A missing key gives null for that field in the posted event.
        Map<String, Object> map = ts.parse(message.getUserData(), true);

        // username avatar type
        String username = (String) map.get(KEY_USERNAME);
        String avatar = (String) map.get(KEY_AVATAR);

        EventBus.getDefault().post(new FreechatMessage(message, username, avatar));
    }

    private void ensureDataStore(Context context) {
        if(dataStore == null) {
            dataStore = LocalDataManager.getInstance(context);
        }
    }

    private boolean isFreechatPayload(String content) {
        boolean payload = false;

        // A cheap brace check runs first, so plain text never reaches the JSON parser.
        if (isJsonObject(content)) {
            JsonParser2 ts = new JsonParser2();
            @SuppressWarnings("unchecked")
            Map<String, Object> map = ts.parse(content, true);

            if (map != null && map.containsKey(KEY_TYPE)) {
                String type = (String) map.get(KEY_TYPE);
                // The comparison is case-sensitive: "Freechat" does not match.
                if ("freechat".equals(type))
                    payload = true;

            }
        }
        return payload;
    }

    private boolean isJsonObject(String target) {
        // Only the first and last characters are tested. "{x}" passes, while a payload with
        // surrounding whitespace fails.
        return target.startsWith("{") && target.endsWith("}");
    }
}
