/*
 * Creates, drops and inspects SQLite tables by reflection over entity classes. Each class maps to
 * a table named "Table_" plus its simple class name, with one column per public field named "_"
 * plus the field name. entityClassNames lists the classes that DatabaseHelper builds.
 * buildInsertStatement turns a table's rows into one INSERT statement so they can be replayed
 * after a rebuild, and uses intersectLists and joinQuoted to keep only the columns still backed by
 * a field. createTable, dropTable and dropBabyPlanRecordTable catch and print their exceptions.
 * The query methods let theirs propagate to the caller.
 */
package com.bm.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bm.util.Logger;
import com.bm.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DbUpdateUtil {

    private static final String TAG = "DbUpdateUtil";

    /**
     * Gather all persistent classes.
     */
    public static List<String> entityClassNames = new ArrayList<String>();

    static {
        entityClassNames.add("com.bm.data.entity.TalkMessage");
        entityClassNames.add("com.bm.data.entity.Album");
        entityClassNames.add("com.bm.data.entity.AreaEntity");
        entityClassNames.add("com.bm.data.entity.HospitalEntity");
        entityClassNames.add("com.bm.data.entity.HospitalDepart");
        entityClassNames.add("com.bm.data.entity.Doctor");
        entityClassNames.add("com.bm.data.entity.OrderEntity");
        entityClassNames.add("com.bm.data.entity.Weight");
        entityClassNames.add("com.bm.data.entity.ContactInfo");
        entityClassNames.add("com.bm.data.entity.FriendshipMessage");
        entityClassNames.add("com.bm.data.entity.UserInfo");
        entityClassNames.add("com.bm.data.entity.DoctorTimepart");
        entityClassNames.add("com.bm.data.entity.RecentContact");
        entityClassNames.add("com.bm.data.entity.HeartRate");
        entityClassNames.add("com.bm.data.entity.CheckRecordChild");
        entityClassNames.add("com.bm.data.entity.CheckRecordGroup");
        entityClassNames.add("com.bm.data.entity.BabyPlanRecord");
        entityClassNames.add("com.bm.data.entity.BabyPlanNotification");
    }

    public static void dropBabyPlanRecordTable(SQLiteDatabase db) {
        try {
            // Resolving the class by name ties the table name to the class's current simple name;
            // a missing class is printed and ignored.
            dropTable(db, Class.forName("com.bm.data.entity.BabyPlanRecord"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void migrateTables(Context context, SQLiteDatabase db) throws Exception {
    }


    /**
     * A table exists or not.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean isexist = false;
        // The result is true only when the query returns at least one row, so an existing but
        // empty table reads as false.
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            isexist = true;
        }
        return isexist;
    }

    public static boolean tableExistsFor(SQLiteDatabase db, Class<?> _clazz) {
        // Example: a class Weight maps to the table name "Table_Weight".
        String tableName = "Table_" + _clazz.getSimpleName();
        return tableExists(db, tableName);
    }

    public static boolean tableColumnsMatch(SQLiteDatabase db, Class<?> _clazz) {
        boolean meta = true;
        if (db == null || _clazz == null) {
            return false;
        }

        String table = "Table_" + _clazz.getSimpleName();

        // sqlite_master holds the CREATE statement SQLite stored for the table; no row means the
        // table does not exist, and the method returns false.
        Cursor c = db.rawQuery("select sql from sqlite_master where type=? and name=?;",
                new String[]{"table", table});
        if (c.moveToFirst()) {
            String sql = c.getString(c.getColumnIndex("sql"));
            Logger.verbose("sql :" + sql);
            if (TextUtils.isEmpty(sql) || !sql.contains("(") || !sql.contains(")")) {
                meta = false;
            } else {
                // Keeps the text between the first "(" and the last ")", which is the column list
                // of the CREATE statement.
                sql = sql.substring(sql.indexOf("(") + 1, sql.lastIndexOf(")"));

                Field[] fields = _clazz.getFields();
                for (Field field : fields) {
                    String column = field.getName();
                    Logger.verbose("field name:" + column);
                    // This is a plain substring test. For a field "value", the check passes if
                    // "_value" appears anywhere in the column list, and a single missing field
                    // makes the result false.
                    meta &= sql.contains("_" + column);
                }
            }

        } else {
            meta = false;
        }
        return meta;
    }

    public static void createTable(SQLiteDatabase db, Class<?> _clazz) {
        if (db == null || _clazz == null) {
            return;
        }
        try {
            Logger.verbose("Table_" + _clazz.getSimpleName());
            Field[] fields = _clazz.getFields();
            String tablename = "Table_" + _clazz.getSimpleName();
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("CREATE TABLE IF NOT EXISTS ");
            sBuffer.append(tablename);
            sBuffer.append("(");
            for (Field field : fields) {
                String table_column = field.getName();
                Class<?> type = field.getType();
                // serialVersionUID is never turned into a column.
                if ("serialVersionUID".equals(table_column)) {
                    continue;
                }
                // Example: a public String field "name" becomes "_name " followed by whatever
                // Util.getSqlType returns for String, and then a comma.
                sBuffer.append("_" + table_column + " " + Util.getSqlType(type) + ",");
            }
            // Removes the comma after the last column before the closing parenthesis.
            sBuffer.delete(sBuffer.length() - 1, sBuffer.length());
            sBuffer.append(");");
            String sql = sBuffer.toString();
            Logger.verbose("" + sql);
            if (sql != null) {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dropTable(SQLiteDatabase db, Class<?> _clazz) {
        if (db == null || _clazz == null) {
            return;
        }
        try {
            String tablename = "Table_" + _clazz.getSimpleName();
            Logger.logWithLevel(TAG, "删除表:" + tablename, Log.DEBUG);
            // IF EXISTS makes dropping a table that is not there a no-op instead of an error.
            db.execSQL("DROP TABLE IF EXISTS " + tablename + ";");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String buildInsertStatement(SQLiteDatabase db, Class<?> _clazz) {
        String resultSql = null;

        Field[] fields = _clazz.getFields();
        List<String> fieldColumns = new ArrayList<String>();
        for (Field field : fields) {
            String column = field.getName();
            fieldColumns.add("_" + column);
        }
        Logger.verbose("" + fieldColumns);

        String table = "Table_" + _clazz.getSimpleName();

        // The query reads every row of the table. If the table does not exist, SQLite raises an
        // error and it propagates to the caller.
        Cursor c = db.query(table, null, null, null, null, null, null);
        if (c != null) {
            List<String> columns = Arrays.asList(c.getColumnNames());
            if (columns == null || columns.size() == 0) {
                return null;
            }
            // Keeps the table's own column order. Example: table columns [_id,_name,_old] with
            // fields id and name leave [_id,_name], so the old column is left out of the snapshot.
            columns = intersectLists(columns, fieldColumns);
            String columnString = joinQuoted(columns, ",");

            if (columnString == null) {
                return null;
            }

            StringBuffer sb = new StringBuffer();
            // Each row becomes one parenthesised tuple. Example: id 1 and name "it's" give
            // ('1','it''s'), with the quote doubled.
            while (c.moveToNext()) {
                sb.append("(");
                for (String s : columns) {
                    if (fieldColumns.contains(s)) {
                        String value = c.getString(c.getColumnIndex(s));
                        // escape quotes so stored text cannot break the statement
                        if (value != null) {
                            value = value.replace("'", "''");
                        }
                        // Every non-null value is written as a quoted literal. SQLite column affinity
                        // converts numeric text back to numbers.
                        sb.append(value == null ? "NULL" : "'" + value + "'");
                        sb.append(",");
                    }
                }
                // Drops the comma after the last value of the row.
                sb.delete(sb.length() - 1, sb.length());
                sb.append("),");
            }
            // With no rows, sb stays empty and null is returned, so callers replay nothing.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
                // The output has the form INSERT INTO `Table_X` (`_id`,`_name`) VALUES
                // ('1','a'),('2','b'); with the trailing comma removed first.
                resultSql = "INSERT INTO `" + table + "` (" + columnString + ") VALUES " + sb.append(";").toString();
            }
        }

        return resultSql;
    }

    private static List<String> intersectLists(List<String> first, List<String> second) {
        List<String> result = null;
        // A null first list gives null. A null second list returns the first list itself, not a
        // copy. Otherwise the result is a new list holding the items of first that also appear in
        // second, in first's order.
        if (first != null) {
            result = first;
            if (second != null) {
                result = new ArrayList<String>();
                for (String s : first) {
                    if (second.contains(s)) {
                        result.add(s);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Example: ["_id","_name"] with "," gives "`_id`,`_name`". An empty collection gives null,
     * which buildInsertStatement treats as nothing to insert.
     */
    private static String joinQuoted(Collection<String> values, String separator) {
        StringBuffer sb = new StringBuffer();
        for (String column : values) {
            sb.append("`" + column + "`");
            sb.append(separator);
        }
        String result = null;
        if (sb.length() > 0) {
            // Removes the separator after the last item, using the separator's length so
            // separators longer than one character also work.
            sb.delete(sb.length() - separator.length(), sb.length());
            result = sb.toString();
        }
        return result;
    }
}
