/*
 * Checks that MessageDao's unread count matches a manual count. It reads the saved phone from
 * preferences and lists the messages for an empty doctor id and that phone. It counts the messages
 * whose read flag equals "false" in any letter case and asserts that this equals countUnread for
 * the same arguments.
 */
package com.bm.test;

import static com.bm.util.Logger.verbose;

import android.content.SharedPreferences;
import android.test.AndroidTestCase;

import com.bm.data.dao.MessageDao;
import com.bm.data.entity.TalkMessage;
import com.google.gson.Gson;

import java.util.List;

public class UnreadMessageTest extends AndroidTestCase {
    public void testUnreadCount() {
        SharedPreferences pref = getContext().getSharedPreferences("USERSHARE", 0);
        // phone is null when the preference is absent, and it is passed on to both queries
        // unchanged.
        String phone = pref.getString("USERPHONE", null);
        String doctorId = "";
        MessageDao msgDao = new MessageDao(getContext());
        List<TalkMessage> msgs = msgDao.listMessages(doctorId, phone);
        assertTrue((msgs != null));
        verbose(msgs.size() + "");
        int count = 0;
        for (TalkMessage tMsg : msgs) {
            verbose(new Gson().toJson(tMsg));
            // Comparing with the literal first means a null read flag is simply not counted
            // instead of throwing.
            if ("false".equalsIgnoreCase(tMsg.getReaded())) {
                count++;
            }
        }
        verbose(count + "");
        int queryCount=msgDao.countUnread(doctorId,phone);
        verbose("查询的未读消息数量为:"+queryCount);
        assertTrue(count == queryCount);
    }
}
