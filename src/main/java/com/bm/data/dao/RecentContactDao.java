/*
 * Keeps one recent-contact row per owner and contact for the conversation list, holding the last
 * message text and its time. The class extends ContentDao without a type argument, so the generic
 * hooks take Object and forward to RecentContact-typed overloads. Update and delete come from
 * ContentDao and use this class's URI, id column and values. saveOrUpdate is the entry point: it
 * looks the pair up, then either updates the row it found or inserts a new one.
 */
package com.bm.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bm.data.entity.RecentContact;
import com.bm.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentContactDao extends ContentDao {
    public static final Uri CONTENT_URI = Uri.parse("content://com.bm.provider.recentcontact/Table_"
            + RecentContact.class.getSimpleName());
    /**
     * Same name as the last path segment of CONTENT_URI, used by BaseDao for direct table access.
     */
    private static final String TABLE_NAME = "Table_" + RecentContact.class.getSimpleName();


    @Override
    protected String idOf(Object obj) {
        return idOf((RecentContact) obj);
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {
        return cursorToContact(cursor);
    }

    @Override
    public ContentValues toValues(Object instance) {
        // The cast gives the argument the static type RecentContact, so overload resolution picks
        // toValues(RecentContact) and this call does not recurse.
        return toValues((RecentContact) instance);
    }

    public RecentContactDao(Context context) {
        super(context);
    }

    @Override
    public Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    public ContentValues buildValues(Object entity) {
        RecentContact contact = (RecentContact) entity;
        ContentValues values = toValues(contact);
        // toValues leaves _id out so that ContentDao.update cannot change the key; only the insert
        // path adds it here.
        values.put(idColumn(), idOf(contact));//_id
        return values;
    }

    public ContentValues toValues(RecentContact instance) {
        ContentValues values = new ContentValues();
        values.put("_cid", instance.getCid());
        values.put("_message", instance.getMessage());
        values.put("_owner", instance.getOwner());
        values.put("_lastestMessageTime", instance.getLastestMessageTime());
        return values;
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    protected RecentContact cursorToContact(Cursor cursor) {
        RecentContact contact = new RecentContact();
        // The id is read from idColumn(), the same "_id" column that buildValues writes on insert.
        contact.setId(cursor.getString(cursor.getColumnIndex(idColumn())));
        contact.setCid(cursor.getString(cursor.getColumnIndex("_cid")));
        contact.setMessage(cursor.getString(cursor.getColumnIndex("_message")));
        contact.setOwner(cursor.getString(cursor.getColumnIndex("_owner")));

        contact.setLastestMessageTime(cursor.getString(cursor.getColumnIndex("_lastestMessageTime")));
        return contact;
    }

    protected String idOf(RecentContact msg) {
        return msg.getId();
    }

    @Override
    protected String idColumn() {
        return "_id";
    }


    /**
     * 新开启会话，更新会话的消息
     *
     * @param phone         与之会话的手机号
     * @param displayMessage 要显示的消息
     * @param myPhone       我的手机号
     * @param date          当前时间
     */
    public void saveOrUpdate(String phone, String displayMessage, String myPhone, String date) {
        RecentContact conversation = null;
        // 判断是否已有会话
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("_cid", phone);
        condition.put("_owner", myPhone);
        // query comes from BaseDao and is given both _cid and _owner. When several rows match,
        // only the first one returned is updated and the rest stay as they were.
        List<RecentContact> conversations = query(condition);
        RecentContact existingConversation = null;
        if (conversations != null && conversations.size() > 0) {
            existingConversation = conversations.get(0);
        }
        if (existingConversation != null) {
            conversation = existingConversation;
            conversation.setMessage(displayMessage);
            // 更新时间
            conversation.setLastestMessageTime(date);
            // ContentDao.update writes toValues, so _cid and _owner are rewritten with the values
            // they already had and _id only locates the row.
            update(conversation);
            System.out.println("更新最近联系人");
        } else {
            // 创建会话
            conversation = new RecentContact();
            // 初始ID生成，用UUID
            conversation.setId(Util.generateUuid());
            conversation.setCid(phone);
            conversation.setMessage(displayMessage);
            conversation.setOwner(myPhone);
            conversation.setLastestMessageTime(date);
            // 保存到数据库
            insert(conversation);
            System.out.println("插入最近联系人");
        }
        Util.logObject(conversation);
    }

    /**
     * 根据拥有者，删除最近用户
     *
     * @param myPhoneNumber
     */
    public void deleteByOwner(String myPhoneNumber) {
        // Exact match on _owner, as in MessageDao.deleteByUser.
        resolver.delete(getContentUri(), "_owner=?", new String[]{myPhoneNumber});

    }

}
