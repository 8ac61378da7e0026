package com.bm.data.entity.event;

/**
 * 需要从服务器重新获取当前用户信息
 */
public class RefreshUserEvent {
}
