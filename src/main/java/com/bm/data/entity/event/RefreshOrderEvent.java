package com.bm.data.entity.event;

/**
 * 订单有变化, 需要重新加载
 */
public class RefreshOrderEvent {
}
