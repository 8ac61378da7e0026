/*
 * Reflective DAO for HeartRate rows; countByOwner counts the rows whose _owner column, taken from
 * the public owner field, matches.
 */
package com.bm.data.dao;

import android.content.Context;

import com.bm.data.entity.HeartRate;

/**
 * 胎心记录表，_owner 为所属用户
 */
public class HeartRateDao extends com.bm.data.dao.base.BaseDao<HeartRate> {

    public HeartRateDao(Context context) {
        super(context, HeartRate.class);
    }

    public int countByOwner(String owner) {
        return count("_owner=?", new String[]{owner});
    }
}
