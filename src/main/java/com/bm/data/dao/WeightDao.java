/*
 * Stores weight records, one Weight per row, through the ContentResolver at CONTENT_URI. The class
 * extends BaseDao directly, so its Object-typed hooks cast and forward to Weight-typed overloads
 * that map each column by hand. Reads from a cursor go through cursorToWeight. Updates and deletes
 * locate a row by its _id.
 */
package com.bm.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bm.data.entity.Weight;

/**
 * 体重记录的操作类
 */
public class WeightDao extends BaseDao {
    public static final Uri CONTENT_URI = Uri.parse("content://com.bm.provider.weight/Table_"
            + Weight.class.getSimpleName());
    /**
     * A resolver of its own, taken from the context in the constructor, because BaseDao is
     * extended directly rather than ContentDao.
     */
    private ContentResolver resolver;


    @Override
    protected String idOf(Object obj) {
        // The cast makes Java choose the Weight overload at compile time, so this does not call
        // itself; an argument of any other type throws ClassCastException.
        return idOf((Weight) obj);
    }

    @Override
    protected Object cursorToEntity(Cursor cursor) {
        return cursorToWeight(cursor);
    }

    @Override
    public void update(Object object) {
        update((Weight) object);
    }

    @Override
    public int delete(Object obj) {
        return deleteWeight((Weight) obj);
    }

    public WeightDao(Context context) {
        super(context);
        resolver = context.getContentResolver();
    }

    protected Weight cursorToWeight(Cursor cursor) {
        Weight weight = new Weight();
        // Every column named here must be present in the cursor, because getColumnIndex returns -1
        // for an unknown name.
        weight.setId(cursor.getString(cursor.getColumnIndex("_id")));
        weight.setGrowweigth(cursor.getString(cursor.getColumnIndex("_growweigth")));
        weight.setDate(cursor.getString(cursor.getColumnIndex("_date")));
        weight.setName(cursor.getString(cursor.getColumnIndex("_name")));
        weight.setWeek(cursor.getString(cursor.getColumnIndex("_week")));
        weight.setWeight(cursor.getString(cursor.getColumnIndex("_weight")));
        return weight;
    }

    protected String idOf(Weight weight) {
        return weight.getId();
    }

    @Override
    protected String getTableName() {
        return "Table_" + Weight.class.getSimpleName();
    }

    @Override
    protected String idColumn() {
        return "_id";
    }

    /**
     * 更新列表中的单个对象
     */
    public void update(Weight instance) {
        // _id is not written, so an update never changes the key; the row is matched on
        // instance.getId(), and if no row has that id nothing changes.
        ContentValues values = new ContentValues();
        values.put("_date", instance.getDate());
        values.put("_growweigth", instance.getGrowweigth());
        values.put("_name", instance.getName());
        values.put("_week", instance.getWeek());
        values.put("_weight", instance.getWeight());
        resolver.update(CONTENT_URI, values, idColumn() + "=?", new String[]{instance.getId()});

    }

    /*
     * 插入体重记录到表中
	 */
    @Override
    public void insert(Object object) {
        Weight weight = (Weight) object;
        ContentValues values = new ContentValues();
        // Unlike MessageDao.insert, there is no lookup first. Whether a repeated _id is rejected
        // or replaced depends on the provider behind CONTENT_URI.
        values.put("_id", weight.getId());
        values.put("_date", weight.getDate());
        values.put("_growweigth", weight.getGrowweigth());
        values.put("_name", weight.getName());
        values.put("_week", weight.getWeek());
        values.put("_weight", weight.getWeight());

        resolver.insert(CONTENT_URI, values);


    }

    /**
     * 清空表
     */
    @Override
    public void clear() {
        resolver.delete(CONTENT_URI, null, null);
    }

    /**
     * 删除单个记录
     *
     * @param weight
     * @return
     */
    public int deleteWeight(Weight weight) {
        int count;
        // With a non-empty id only that row is targeted; a null or empty id falls back to the
        // selection and arguments from buildCondition(weight, false).
        if (!TextUtils.isEmpty(weight.getId())) {
            count = resolver.delete(CONTENT_URI, idColumn() + "=?", new String[]{weight.getId()});
        } else {
            QueryCondition condition = buildCondition(weight, false);
            count = resolver.delete(CONTENT_URI, condition.selection, condition.args);
        }
        return count;
    }

    /**
     * 按照ID,删除单个记录
     *
     * @param id
     * @return
     */
    @Override
    public int deleteById(String id) {
        // Returns the resolver's count of deleted rows, which is 0 when no row has this id.
        return resolver.delete(CONTENT_URI, idColumn() + "=?", new String[]{id});
    }

}
