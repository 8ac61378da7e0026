/*
 * Opens the app's SQLite database and builds its tables from the entity classes listed in
 * DbUpdateUtil.entityClassNames. On first creation, onCreate creates each table and then calls
 * DbUpdateUtil.migrateTables. On any version change, onUpgrade drops and recreates every listed
 * table, so rows stored in them do not survive an upgrade. createOrUpgradeTable offers a
 * row-keeping path: it snapshots a table's rows as an INSERT, rebuilds the table, then replays the
 * rows. Failures are printed and skipped per class, so one bad class does not stop the rest.
 */
package com.bm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bm.data.annotation.RecreateTable;
import com.bm.util.AppConstants;
import com.bm.util.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which empties every listed table.
     */
    private static final int DATABASE_VERSION = 25;

    private static final String DATABASE_NAME = "beautifulmami.db";

    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.verbose("SQLiteOpenHelper onCreate");
        // Each class name must load through Class.forName. A name that fails only skips that
        // table, and the failure is printed.
        for (String className : DbUpdateUtil.entityClassNames) {
            Class<?> _clazz;
            try {
                _clazz = Class.forName(className);
                DbUpdateUtil.createTable(sqLiteDatabase, _clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            DbUpdateUtil.migrateTables(context, sqLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.verbose("database upgrade");

        for (String className : DbUpdateUtil.entityClassNames) {
            Class<?> _clazz;
            try {
                _clazz = Class.forName(className);
                // The drop comes first so the new CREATE TABLE IF NOT EXISTS builds the current
                // columns, rather than leaving the old layout in place.
                DbUpdateUtil.dropTable(sqLiteDatabase, _clazz);
                DbUpdateUtil.createTable(sqLiteDatabase, _clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void createOrUpgradeTable(SQLiteDatabase db, Class<?> _clazz) {
        String dateString = null;
        boolean is_table_existed = false;
        // Classes marked RecreateTable are rebuilt empty, with no snapshot of their rows.
        if (_clazz.isAnnotationPresent(RecreateTable.class)) {
            try {
                DbUpdateUtil.dropTable(db, _clazz);
                DbUpdateUtil.createTable(db, _clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                is_table_existed = DbUpdateUtil.tableExistsFor(db, _clazz);
                if (is_table_existed) {
                    // Snapshots every row as one multi-row INSERT, limited to columns that still
                    // match a public field. An empty table gives null, so nothing is replayed.
                    dateString = DbUpdateUtil.buildInsertStatement(db, _clazz);
                }
            } catch (Exception e) {

            }
            // drop old one, then re-create it
            try {
                DbUpdateUtil.dropTable(db, _clazz);
                DbUpdateUtil.createTable(db, _clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If the snapshot step threw, is_table_existed or dateString stays unset and the
                // table is left empty after the rebuild.
                if (is_table_existed && !TextUtils.isEmpty(dateString)) {
                    db.execSQL(dateString);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Creates the trigger that removes recent contacts when a contact is deleted.
     */
    @Deprecated
    private void createTriggers(SQLiteDatabase database) {
        // Deleting a contact row deletes the recent-contact rows whose _cid equals its _id and
        // whose _owner equals its _phone.
        database.execSQL("CREATE TRIGGER CONTACT_DELETE BEFORE DELETE ON " + AppConstants.CONTACT_INFO_TABLE
                + " FOR EACH ROW BEGIN DELETE FROM "
                + AppConstants.RECENT_CONTACT_TABLE
                + " WHERE _cid=old._id AND _owner=old._phone; END;");
    }
}
