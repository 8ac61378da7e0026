/*
 * Points the table provider at the recent-contact table under its own authority, with
 * BaseColumns._ID as the row key.
 */
package com.bm.data.providers;

import android.provider.BaseColumns;

import com.bm.data.entity.RecentContact;

public class RecentContactProvider extends AbstractTableProvider {

    /**
     * Computed once when the class loads, so renaming RecentContact renames the table this
     * provider uses.
     */
    private static final String TABLE_NAME = "Table_" + RecentContact.class.getSimpleName();

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String getAuthority() {
        return "com.bm.provider.recentcontact";
    }

    @Override
    protected String getIdColumn() {
        return BaseColumns._ID;
    }

}
