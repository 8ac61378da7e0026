/*
 * Stores chat messages, one TalkMessage per row. Single-row insert, update and delete go through
 * the ContentResolver at CONTENT_URI. Conversation listing, paging, read marking, unread counting,
 * id rewriting and failure marking instead open the SQLite helper, run one statement and close it
 * again. A conversation is every row whose _from/_to pair equals (myPhone, phone) in either order,
 * and each per-conversation method uses that same selection. Enum fields are stored through
 * toString() and read back with valueOf.
 */
package com.bm.data.dao;

import android.util.Log;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bm.data.entity.TalkMessage;
import com.bm.util.Logger;
import com.bm.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MessageDao extends BaseDao {
    private static final String TAG = "MessageDao";
    /**
     * The path segment is the same "Table_TalkMessage" name that getTableName() returns for direct
     * database access.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bm.provider.message/Table_"
            + TalkMessage.class.getSimpleName());
    public String id;
    public String content;
    public String body;
    public TalkMessage.MessageType type;
    public TalkMessage.MessageDirection direction;
    public TalkMessage.MessageStatus status;
    public String date;
    public String from;
    public String to;
    public String readed = "false";
    /**
     * A resolver of its own, because this class extends BaseDao directly rather than ContentDao.
     */
    private ContentResolver resolver;


    @Override
    protected String idOf(Object obj) {
        // The cast makes Java choose the TalkMessage overload below at compile time, so this does
        // not call itself; an argument of any other type throws ClassCastException.
        return idOf((TalkMessage) obj);
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {
        return cursorToMessage(cursor);
    }

    @Override
    public void update(Object object) {
        // The same cast-and-forward pattern sends the call to update(TalkMessage).
        update((TalkMessage) object);
    }

    @Override
    public int delete(Object obj) {
        return deleteMessage((TalkMessage) obj);
    }

    public MessageDao(Context context) {
        super(context);
        resolver = context.getContentResolver();
    }

    @Override
    protected String getTableName() {
        return "Table_" + TalkMessage.class.getSimpleName();
    }

    protected TalkMessage cursorToMessage(Cursor cursor) {
        TalkMessage msg = new TalkMessage();
        // Every column named here must be present in the cursor, because getColumnIndex returns -1
        // for an unknown name.
        msg.setId(cursor.getString(cursor.getColumnIndex("_id")));
        msg.setContent(cursor.getString(cursor.getColumnIndex("_content")));
        msg.setBody(cursor.getString(cursor.getColumnIndex("_body")));

        // valueOf needs the exact constant name: a null column throws NullPointerException and any
        // other unmatched text throws IllegalArgumentException, which aborts the whole list being
        // built.
        msg.setType(TalkMessage.MessageType.valueOf(cursor.getString(cursor.getColumnIndex("_type"))));
        msg.setDirection(TalkMessage.MessageDirection.valueOf(cursor.getString(cursor.getColumnIndex("_direction"))));
        msg.setStatus(TalkMessage.MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex("_status"))));

        msg.setDate(cursor.getString(cursor.getColumnIndex("_date")));
        msg.setFrom(cursor.getString(cursor.getColumnIndex("_from")));
        msg.setTo(cursor.getString(cursor.getColumnIndex("_to")));
        msg.setUserData(cursor.getString(cursor.getColumnIndex("_userData")));
        msg.setReaded(cursor.getString(cursor.getColumnIndex("_readed")));
        return msg;
    }

    protected String idOf(TalkMessage msg) {
        return msg.getId();
    }

    /**
     * 获取跟某个成员所有的消息
     */
    public List<TalkMessage> listMessages(String myPhone, String phone) {
        Logger.logWithLevel(TAG, "listMessage参数:" + myPhone, Log.DEBUG);
        List<TalkMessage> list = new ArrayList<TalkMessage>();
        // Returns the whole conversation in one list; listPagedMessages applies the same selection
        // and order with a limit.
        database = dbHelper.getReadableDatabase();
        // Matches both directions of one conversation, on the exact ids. Rows come back ordered
        // by the stored _date value, descending.
        Cursor cursor = database.query(getTableName(), null,
                "(_from=? AND _to=?) OR (_from=? AND _to=?)", new String[]{myPhone, phone, phone, myPhone},
                null, null, "_date desc");
        while (cursor.moveToNext()) {
            list.add(cursorToMessage(cursor));
        }
        cursor.close();
        database.close();
        return list;
    }

    @Override
    protected String idColumn() {
        return "_id";
    }

    /**
     * 更新列表中的单个对象
     */
    public void update(TalkMessage instance) {
        Logger.verbose("更新消息------------------------------");
        // _id is not written here: the row is found by instance.getId() and keeps that id, and
        // updateId is the only method in this class that rewrites _id.
        ContentValues values = new ContentValues();
        values.put("_content", instance.getContent());
        values.put("_body", instance.getBody());
        // A null type, direction or status throws NullPointerException before the resolver is
        // called, so nothing is written.
        values.put("_type", instance.getType().toString());
        values.put("_direction", instance.getDirection().toString());
        values.put("_status", instance.getStatus().toString());
        values.put("_date", instance.getDate());
        values.put("_from", instance.getFrom());
        values.put("_to", instance.getTo());
        values.put("_readed", instance.getReaded());
        values.put("_userData", instance.getUserData());
        resolver.update(CONTENT_URI, values, idColumn() + "=?", new String[]{instance.getId()});
    }

    @Override
    public void insert(Object object) {
        Logger.verbose("插入消息------------------------------");
        TalkMessage message = (TalkMessage) object;
        // 不存在时才插入
        TalkMessage exist = (TalkMessage) findById(message.getId());
        // When a row with this id already exists the call returns without writing, so insert never
        // overwrites; changes to a stored message need update.
        if (exist == null) {
            ContentValues values = new ContentValues();
            values.put("_id", message.getId());
            values.put("_content", message.getContent());
            values.put("_body", message.getBody());
            values.put("_type", message.getType().toString());
            values.put("_direction", message.getDirection().toString());
            values.put("_status", message.getStatus().toString());
            values.put("_date", message.getDate());
            values.put("_from", message.getFrom());
            values.put("_to", message.getTo());
            values.put("_userData", message.getUserData());
            values.put("_readed", message.getReaded());
            Util.logObject(object);
            resolver.insert(CONTENT_URI, values);
        }
    }

    /**
     * 清空表
     */
    @Override
    public void clear() {
        resolver.delete(CONTENT_URI, null, null);
    }

    /**
     * 删除单个记录
     */
    public int deleteMessage(TalkMessage message) {
        int count;
        // With a non-empty id only that row is targeted; a null or empty id falls back to the
        // selection and arguments from buildCondition(message, false).
        if (!TextUtils.isEmpty(message.getId())) {
            count = resolver.delete(CONTENT_URI, idColumn() + "=?", new String[]{message.getId()});
        } else {
            QueryCondition condition = buildCondition(message, false);
            count = resolver.delete(CONTENT_URI, condition.selection, condition.args);
        }
        return count;
    }

    /**
     * 按照ID,删除单个记录
     *
     * @param id
     * @return
     */
    @Override
    public int deleteById(String id) {
        return resolver.delete(CONTENT_URI, idColumn() + "=?", new String[]{id});
    }

    /**
     * 将所有从消息标记为已读
     *
     * @param myPhone 我自己的手机号
     * @param phone   跟我沟通的手机号
     * @return
     */
    public int markRead(String myPhone, String phone) {
        int r = 0;
        database = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // The literal strings "true" and "false" are what countUnread compares against, so _readed
        // must hold exactly one of these strings for counts to be right.
        values.put("_readed", "true");
        // Marks both directions as read, including messages sent from myPhone. Uses the same
        // matching as listMessages.
        r = database.update(getTableName(), values,
                "(_from=? AND _to=?) OR (_from=? AND _to=?)", new String[]{myPhone, phone, phone, myPhone});
        database.close();
        return r;
    }

    /**
     * 计算未读消息数
     *
     * @param myPhone 跟某个人的未读消息数
     * @return
     */
    public int countUnread(String myPhone, String phone) {
        int count = 0;
        database = dbHelper.getReadableDatabase();
        // Only rows whose _readed is exactly "false" are counted, and the result is the cursor's
        // row count, so no column data is read. Example: 3 unread messages from phone plus 1
        // unread sent to phone gives 4.
        Cursor cursor = database.query(getTableName(), null,
                "((_from=? AND _to=?) OR (_from=? AND _to=?)) AND _readed=?", new String[]{myPhone, phone, phone, myPhone, "false"},
                null, null, null);
        count = cursor.getCount();
        cursor.close();
        database.close();

        return count;
    }

    /**
     * 查询用户的所有未读消息的总和
     *
     * @param myPhones 跟这几个手机号之间的未读消息数
     * @return
     */
    public int countUnreadForAll(String[] myPhones, String phone) {
        int count = 0;
        // A null array gives 0. Each entry is counted on its own and passed as countUnread's first
        // argument with phone, so a number listed twice is counted twice.
        if (myPhones != null) {
            for (String s : myPhones) {
                int countFromSingle = countUnread(s, phone);
                count += countFromSingle;
            }
        }
        return count;
    }

    /**
     * 删除用户的所有数据
     *
     * @param phone
     * @return
     */
    public int deleteByUser(String phone) {
        // Exact match on either side: this deletes every row sent from or to phone, across all
        // conversations.
        return resolver.delete(CONTENT_URI, "_from=? OR _to=?", new String[]{phone, phone});
    }

    /**
     * 删除与某人的聊天记录，包括发送的消息和接收到消息
     *
     * @param myPhone 删除与某人的聊天记录
     * @return
     */
    public int deleteConversation(String myPhone, String phone) {
        // Unlike deleteByUser, this removes only rows exchanged between these two numbers; rows
        // between myPhone and any third number stay.
        return resolver.delete(CONTENT_URI, "(_from=? AND _to=?) OR (_from=? AND _to=?)",
                new String[]{myPhone, phone, phone, myPhone});
    }

    // 重新给新的id赋值
    public void updateId(String newId, String oldId) {
        // Rows are matched on oldId; if none has it, nothing changes, and the method returns no
        // count to tell the caller.
        database = dbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", newId);
        database.update(getTableName(), values, idColumn() + "=?", new String[]{oldId});
        database.close();
    }

    /**
     * 分页查询某个成员的会话列表
     *
     * @param myPhone 我的手机号码
     * @param phone   查询的某个用户的手机号码
     * @param page    当前页码
     * @param rows    每页显示行数
     * @return
     */
    public List<TalkMessage> listPagedMessages(String myPhone, String phone, int page, int rows) {
        Logger.logWithLevel(TAG, "listPagedMessage参数:" + myPhone + "," + "分页:" + page + "," + rows, Log.DEBUG);
        List<TalkMessage> list = new ArrayList<TalkMessage>();
        database = dbHelper.getReadableDatabase();
        // The limit string is SQLite's "offset,count" form, so page is used as the number of rows
        // skipped: page=20 with rows=10 returns rows 21 to 30 of the date-descending list.
        Cursor cursor = database.query(getTableName(), null,
                "(_from=? AND _to=?) OR (_from=? AND _to=?)", new String[]{myPhone, phone, phone, myPhone},
                null, null, "_date desc", page + "," + rows);
        while (cursor.moveToNext()) {
            list.add(cursorToMessage(cursor));
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 将指定的发送中消息更新为失败
     *
     * @param id 消息id
     */
    public void markFailed(String id) {

        database = dbHelper.getReadableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();
        // The update also requires _status to still be SENDING, so a message that has already
        // moved to another status keeps it.
        values.put("_status", TalkMessage.MessageStatus.FAILED + "");

        try {
            database.update(getTableName(), values, idColumn() + "=? AND _status=?", new String[]{id, TalkMessage.MessageStatus.SENDING + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

    }

}
