/*
 * Binds the generic reflective DAO to BabyPlanNotification: table Table_BabyPlanNotification, with
 * each public field as an "_"-prefixed column.
 */
package com.bm.data.dao;

import android.content.Context;

import com.bm.data.entity.BabyPlanNotification;

/**
 * 宝宝计划提醒表
 */
public class BabyPlanNotificationDao extends com.bm.data.dao.base.BaseDao<BabyPlanNotification> {

    public BabyPlanNotificationDao(Context context) {
        super(context, BabyPlanNotification.class);
    }
}
