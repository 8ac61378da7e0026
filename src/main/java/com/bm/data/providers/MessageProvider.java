/*
 * Binds the table provider to the message table under its own authority. The table is "Table_"
 * plus TalkMessage's simple class name, keyed by BaseColumns._ID.
 */
package com.bm.data.providers;

import android.provider.BaseColumns;

import com.bm.data.entity.TalkMessage;

public class MessageProvider extends AbstractTableProvider {

    @Override
    protected String getTableName() {
        return "Table_" + TalkMessage.class.getSimpleName();
    }

    @Override
    protected String getAuthority() {
        return "com.bm.provider.message";
    }

    @Override
    protected String getIdColumn() {
        return BaseColumns._ID;
    }

}
