/*
 * Exposes the local friendship-message table through AbstractTableProvider, under its own
 * authority and keyed by the standard _id column.
 */
package com.bm.data.providers;

import android.provider.BaseColumns;

import com.bm.data.entity.FriendshipMessage;

public class FriendshipMessageProvider extends AbstractTableProvider {

    @Override
    protected String getTableName() {
        // The name is built from the class name, so renaming FriendshipMessage changes which table
        // is used.
        return "Table_" + FriendshipMessage.class.getSimpleName();
    }

    @Override
    protected String getAuthority() {
        return "com.bm.provider.friendshipmessage";
    }

    @Override
    protected String getIdColumn() {
        return BaseColumns._ID;
    }

}
