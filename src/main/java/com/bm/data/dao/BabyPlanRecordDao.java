/*
 * Binds the generic reflective DAO to BabyPlanRecord; reads, writes and the "_id" key all come
 * from the base class.
 */
package com.bm.data.dao;

import android.content.Context;

import com.bm.data.entity.BabyPlanRecord;

/**
 * 宝宝计划记录表
 */
public class BabyPlanRecordDao extends com.bm.data.dao.base.BaseDao<BabyPlanRecord> {

    public BabyPlanRecordDao(Context context) {
        super(context, BabyPlanRecord.class);
    }
}
