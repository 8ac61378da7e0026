package com.bm.data.entity.event;

/**
 * 用户确认更新应用
 */
public class UpdateEvent {
}
