/*
 * Supplies the read side of entity storage and the reflective mapping that both sides use.
 * Subclasses provide the table, the key column, key extraction and row conversion. Each query here
 * opens a readable database, turns each cursor row into an entity, and closes the cursor and the
 * database before returning. valuesOf and readFields map public instance fields to "_"-prefixed
 * text columns in both directions. buildCondition turns a column map, or an entity's non-null
 * fields, into an equality WHERE clause with bound arguments.
 */
package com.bm.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bm.data.DatabaseHelper;
import com.bm.data.dao.base.EntityDao;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据访问基类。表名为 "Table_" 加实体类名，列名为 "_" 加实体的 public 字段名（见 DbUpdateUtil）。
 * 读操作直接打开数据库，写操作由子类实现（直接写库或经 ContentProvider）。
 */
public abstract class BaseDao<T> implements EntityDao<T> {

    /**
     * Reassigned by every call and closed before that call returns, so it is never open between
     * calls.
     */
    protected SQLiteDatabase database;
    protected DatabaseHelper dbHelper;

    /**
     * 查询条件：selection 中的 ? 依次对应 args
     */
    public static class QueryCondition {
        public String selection;
        public String[] args;
    }

    public BaseDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    protected abstract String getTableName();

    protected abstract String idColumn();

    /**
     * Returns the entity's key as text, or null when it has none; subclasses use it for key-based
     * update, delete and replace.
     */
    protected abstract String idOf(T obj);

    /**
     * Called once per row while the cursor is on that row; it must not move the cursor.
     */
    protected abstract T cursorToEntity(Cursor cursor);

    public abstract void insert(Object entity);

    public abstract void update(T instance);

    public abstract int delete(T object);

    public abstract int deleteById(String id);

    public abstract void clear();

    @Override
    public List<T> query(Map<String, String> params) {
        QueryCondition condition = buildCondition(params);
        // An empty map gives a null selection, so every row is returned.
        return queryPaged(condition.selection, condition.args, null);
    }

    public List<T> query(QueryCondition condition) {
        return queryPaged(condition.selection, condition.args, null);
    }

    public List<T> findAll() {
        return queryPaged(null, null, null);
    }

    /**
     * 按主键查询，没有时（或 id 为 null 时）返回 null
     */
    public T findById(String id) {
        if (id == null) {
            return null;
        }
        List<T> list = queryPaged(idColumn() + "=?", new String[]{id}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @param limit SQLite 的 LIMIT 子句，如 "10" 或 "偏移,条数"；null 表示不限
     */
    public List<T> queryPaged(String selection, String[] args, String limit) {
        List<T> list = new ArrayList<T>();
        database = dbHelper.getReadableDatabase();
        // A null selection selects all rows; all columns are fetched so that cursorToEntity sees
        // every field column.
        Cursor cursor = database.query(getTableName(), null, selection, args, null, null, null, limit);
        while (cursor.moveToNext()) {
            list.add(cursorToEntity(cursor));
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 满足条件的记录数
     */
    protected int count(String selection, String[] args) {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(getTableName(), null, selection, args, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * The SQL must return the entity's "_" columns. Where cursorToEntity uses readFields, a column
     * left out leaves that field at its default.
     */
    public List<T> rawQuery(String sql, String[] args) {
        List<T> list = new ArrayList<T>();
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursorToEntity(cursor));
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 由列名到值的映射生成 "列=? AND 列=?" 条件；值为 null 的列条件为 IS NULL
     */
    public QueryCondition buildCondition(Map<String, String> params) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<String>();
        // Example: {"_phone": "13", "_type": null} gives "_phone=? AND _type IS NULL" with args
        // ["13"]. Keys are written into the SQL text as they are, so they must be column names;
        // only the values are bound.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            if (entry.getValue() == null) {
                selection.append(entry.getKey()).append(" IS NULL");
            } else {
                selection.append(entry.getKey()).append("=?");
                args.add(entry.getValue());
            }
        }
        QueryCondition condition = new QueryCondition();
        // Uses null rather than an empty string or array, so the result can be passed straight to
        // SQLiteDatabase as "no condition".
        condition.selection = selection.length() > 0 ? selection.toString() : null;
        condition.args = args.isEmpty() ? null : args.toArray(new String[0]);
        return condition;
    }

    /**
     * 由实体非 null 的 public 字段生成等值条件
     *
     * @param includeId 是否包含主键列
     */
    public QueryCondition buildCondition(T entity, boolean includeId) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        ContentValues values = valuesOf(entity);
        for (String column : values.keySet()) {
            String value = values.getAsString(column);
            // A null field adds no condition, while primitive fields always take part: an int left
            // at 0 adds "_x=?" with "0". An entity whose fields are all null gives a null
            // selection, which matches every row.
            if (value != null && (includeId || !idColumn().equals(column))) {
                params.put(column, value);
            }
        }
        return buildCondition(params);
    }

    /**
     * 实体的 public 实例字段按 "_字段名" 转为列值，枚举存名称，其余存文字
     */
    protected static ContentValues valuesOf(Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : entity.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(entity);
                // Enums are stored by name() so that readFields can restore them with
                // Enum.valueOf. Booleans become "true"/"false" and numbers their decimal text, so
                // every column holds text.
                String text = value == null ? null
                        : value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
                values.put("_" + field.getName(), text);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /**
     * 把当前行的列值按字段类型写回实体的 public 实例字段；游标中没有的列或 null 值跳过
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static <E> E readFields(Cursor cursor, E entity) {
        for (Field field : entity.getClass().getFields()) {
            int index = cursor.getColumnIndex("_" + field.getName());
            // Final fields are skipped because they cannot be set. A missing column or an SQL NULL
            // leaves the field at whatever the new entity already holds.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || index < 0 || cursor.isNull(index)) {
                continue;
            }
            String text = cursor.getString(index);
            Class<?> type = field.getType();
            Object value;
            // Each type is parsed from the column text: "42" becomes 42 for an int field, and
            // Boolean.valueOf turns anything but "true" (in any case) into false. Text that fails
            // to parse throws NumberFormatException; an unknown enum name throws
            // IllegalArgumentException.
            if (type == String.class) {
                value = text;
            } else if (type == int.class || type == Integer.class) {
                value = Integer.valueOf(text);
            } else if (type == long.class || type == Long.class) {
                value = Long.valueOf(text);
            } else if (type == double.class || type == Double.class) {
                value = Double.valueOf(text);
            } else if (type == float.class || type == Float.class) {
                value = Float.valueOf(text);
            } else if (type == boolean.class || type == Boolean.class) {
                value = Boolean.valueOf(text);
            } else if (type.isEnum()) {
                value = Enum.valueOf((Class<Enum>) type, text);
            } else {
                continue;
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }
}
