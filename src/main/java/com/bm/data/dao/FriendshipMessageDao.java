/*
 * Maps FriendshipMessage to Table_FriendshipMessage with the same reflective field mapping as the
 * base DAO. As a ContentDao it also exposes the provider URI for that table. It offers two value
 * builders: buildValues keeps the _id column and toValues drops it.
 */
package com.bm.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bm.data.entity.FriendshipMessage;

/**
 * 好友请求表，经 com.bm.provider.friendshipmessage 写入，以便界面监听变化
 */
public class FriendshipMessageDao extends ContentDao<FriendshipMessage> {
    /**
     * The URI path is the table name, the same string getTableName returns.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bm.provider.friendshipmessage/Table_"
            + FriendshipMessage.class.getSimpleName());

    public FriendshipMessageDao(Context context) {
        super(context);
    }

    @Override
    public Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    protected String getTableName() {
        return "Table_" + FriendshipMessage.class.getSimpleName();
    }

    @Override
    protected String idColumn() {
        return "_id";
    }

    @Override
    protected String idOf(FriendshipMessage obj) {
        return obj.id;
    }

    @Override
    protected FriendshipMessage cursorToEntity(Cursor cursor) {
        return readFields(cursor, new FriendshipMessage());
    }

    @Override
    public ContentValues buildValues(Object entity) {
        return valuesOf(entity);
    }

    @Override
    public ContentValues toValues(FriendshipMessage instance) {
        ContentValues values = valuesOf(instance);
        values.remove(idColumn());
        return values;
    }

    /**
     * 发给 owner 的请求数
     */
    public int count(String owner) {
        // Overloads the inherited count(selection, args) and counts rows whose _touid equals
        // owner.
        return count("_touid=?", new String[]{owner});
    }
}
