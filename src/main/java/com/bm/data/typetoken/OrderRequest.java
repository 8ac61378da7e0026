package com.bm.data.typetoken;

import com.bm.data.entity.OrderEntity;

/**
 * 电话咨询订单列表 (app/trading)
 */
public class OrderRequest extends TypeProvider<OrderEntity> {
}
