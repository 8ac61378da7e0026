package com.bm.data.typetoken;

import com.bm.data.entity.BillEntity;

/**
 * 账单列表
 */
public class BillEntityTypeProvider extends TypeProvider<BillEntity> {
}
