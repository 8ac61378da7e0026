/*
 * Serves the local weight table through AbstractTableProvider, under its own authority and keyed
 * by the standard _id column.
 */
package com.bm.data.providers;

import android.provider.BaseColumns;

import com.bm.data.entity.Weight;

public class WeightProvider extends AbstractTableProvider {

    @Override
    protected String getTableName() {
        // The name is built from the class name, so renaming Weight renames the table.
        return "Table_" + Weight.class.getSimpleName();
    }

    @Override
    protected String getAuthority() {
        return "com.bm.provider.weight";
    }

    @Override
    protected String getIdColumn() {
        return BaseColumns._ID;
    }

}
