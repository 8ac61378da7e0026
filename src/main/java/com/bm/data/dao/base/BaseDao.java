/*
 * Completes the abstract DAO with direct database writes and reflection over entityClass. The
 * table is "Table_" plus the class's simple name, and the key "_id" comes from a public id field.
 * Rows are built with newInstance and readFields. Each write opens a writable database and closes
 * it before returning.
 */
package com.bm.data.dao.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 直接读写数据库的实体 DAO：表、列都由实体类的 public 字段得出，主键列为 "_id"。
 */
public class BaseDao<T> extends com.bm.data.dao.BaseDao<T> {

    private final Class<T> entityClass;

    public BaseDao(Context context, Class<T> entityClass) {
        super(context);
        this.entityClass = entityClass;
    }

    @Override
    protected String getTableName() {
        return "Table_" + entityClass.getSimpleName();
    }

    @Override
    protected String idColumn() {
        return "_id";
    }

    @Override
    protected String idOf(T obj) {
        // Null when the entity has no public id field or when that field is null.
        return valuesOf(obj).getAsString(idColumn());
    }

    @Override
    protected T cursorToEntity(Cursor cursor) {
        try {
            // Needs a public no-argument constructor; without one, newInstance throws and the
            // error surfaces as an IllegalStateException.
            return readFields(cursor, entityClass.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void insert(Object entity) {
        database = dbHelper.getWritableDatabase();
        database.insert(getTableName(), null, valuesOf(entity));
        database.close();
    }

    /**
     * 按主键更新其余各列
     */
    @Override
    public void update(T instance) {
        ContentValues values = valuesOf(instance);
        values.remove(idColumn());
        database = dbHelper.getWritableDatabase();
        database.update(getTableName(), values, idColumn() + "=?", new String[]{idOf(instance)});
        database.close();
    }

    /**
     * 有主键时按主键删除，否则删除与其非空字段全部相同的记录
     */
    @Override
    public int delete(T object) {
        String id = idOf(object);
        // An empty id counts as no id. The fallback deletes rows equal on every non-null field
        // except _id; if there is no such field, it deletes every row.
        if (id != null && id.length() > 0) {
            return deleteWhere(idColumn() + "=?", new String[]{id});
        }
        QueryCondition condition = buildCondition(object, false);
        return deleteWhere(condition.selection, condition.args);
    }

    @Override
    public int deleteById(String id) {
        return deleteWhere(idColumn() + "=?", new String[]{id});
    }

    @Override
    public void clear() {
        // A null WHERE clause removes all rows.
        deleteWhere(null, null);
    }

    protected int deleteWhere(String selection, String[] args) {
        database = dbHelper.getWritableDatabase();
        int count = database.delete(getTableName(), selection, args);
        database.close();
        return count;
    }
}
