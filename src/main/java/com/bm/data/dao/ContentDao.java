/*
 * Base DAO for tables reached through a ContentResolver instead of an open database. Subclasses
 * supply the content URI, the id column and the entity-to-ContentValues mapping. The update and
 * delete methods here turn an entity's id into a "column=?" selection on that URI. Inserts go
 * through buildValues and updates through toValues, so the id column is written only on insert.
 */
package com.bm.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bm.util.Util;

public abstract class ContentDao<T> extends BaseDao<T> {
    /**
     * Taken from the context once in the constructor and shared by every call below; each call
     * targets getContentUri().
     */
    protected ContentResolver resolver;//解析器


    //构造函数注入一个context
    public ContentDao(Context context) {
        super(context);
        resolver = context.getContentResolver();

    }

    /**
     * 子类必须重写，返回一个ContentUri
     *
     * @return 返回CONTENT_URI
     */
    public abstract Uri getContentUri();

    /**
     * 更新列表中的单个对象
     *
     * @param instance 对象实例
     */
    @Override
    public void update(T instance) {
        // The row is matched on idColumn() equal to idOf(instance), and toValues carries no id, so
        // an update never changes the key.
        ContentValues values = toValues(instance);
        resolver.update(getContentUri(),
                values,
                idColumn() + "=?",
                new String[]{idOf(instance)});
    }

    /*
      插入单个对象
     */
    @Override
    public void insert(Object entity) {
        Util.logObject(entity);
        ContentValues values = buildValues(entity);
        resolver.insert(getContentUri(), values);
    }

    /**
     * 清空表
     */
    @Override
    public void clear() {
        resolver.delete(getContentUri(), null, null);
    }

    /**
     * 删除
     */
    @Override
    public int delete(T object) {
        int count;
        // A null or empty id cannot address a row, so the delete falls back to the selection and
        // arguments from buildCondition(object, false); with an id, only that row is targeted.
        if (!TextUtils.isEmpty(idOf(object))) {
            count = resolver.delete(getContentUri(), idColumn() + "=?", new String[]{idOf(object)});
        } else {
            QueryCondition condition = buildCondition(object, false);
            count = resolver.delete(getContentUri(), condition.selection, condition.args);
        }
        return count;
    }

    /**
     * 按照ID,删除单个记录
     *
     * @param id 主键ID
     * @return 删除的数目
     */
    @Override
    public int deleteById(String id) {
        return resolver.delete(getContentUri(), idColumn() + "=?", new String[]{id});
    }

    /**
     * 均需重写
     * 返回值需要添加_id
     */
    public abstract ContentValues buildValues(Object entity);

    //需要根据子类的实际情况重写
    public abstract ContentValues toValues(T instance);
}
