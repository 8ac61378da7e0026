/*
 * Runs DbUpdateUtil against the database opened through DatabaseHelper. One method asserts that
 * the columns of the Weight table match the class. The other rebuilds the MessageRecord table from
 * the class, runs an insert statement generated from it and logs every row. Both methods store
 * what they open in the fields dbHelper and db.
 */
package com.bm.test;

import static com.bm.util.Logger.verbose;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.AndroidTestCase;

import com.bm.data.DatabaseHelper;
import com.bm.data.DbUpdateUtil;
import com.bm.data.entity.Weight;
import com.bm.util.Util;

public class DatabaseTest extends AndroidTestCase {

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    private void testCreateTable() throws Throwable {
        dbHelper = new DatabaseHelper(getContext());
        db = dbHelper.getReadableDatabase();
        assertTrue(DbUpdateUtil.tableColumnsMatch(db, Weight.class));
    }

    public void testWriteAndQuery() {
        dbHelper = new DatabaseHelper(getContext());
        db = dbHelper.getReadableDatabase();
        verbose("----------------------------");
        final Class clazzP = MessageRecord.class;
        final String sql = DbUpdateUtil
                .buildInsertStatement(db, clazzP);

        verbose(sql + "");
        verbose("----------------------------写入到TalkMessage_Test");
        // Dropping and then recreating the table gives the insert a fresh table whose layout
        // follows the current MessageRecord fields. The insert text was built from the class
        // before this point.
        DbUpdateUtil.dropTable(db, MessageRecord.class);
        DbUpdateUtil.createTable(db, MessageRecord.class);
        db.execSQL(sql);
        verbose("");
        // The query reads table Table_MessageRecord ("Table_" plus the simple class name), with
        // all columns, no filter and no ordering.
        final Cursor cursor = db.query("Table_" + MessageRecord.class.getSimpleName(),
                null, null, null,
                null, null, null);
        verbose("");
        Util.logCursor(cursor);
    }
}
