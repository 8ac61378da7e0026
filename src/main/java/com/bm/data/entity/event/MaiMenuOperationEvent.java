package com.bm.data.entity.event;

/**
 * 主菜单操作 事件
 *
 */
public class MaiMenuOperationEvent {
}
