package com.bm.data.entity.event;

/**
 * 当前用户信息已更新
 */
public class UserRefreshedEvent {
}
