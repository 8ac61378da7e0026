package com.bm.data.entity.event;

/**
 * 账号在别处登录, 被踢下线
 */
public class KickedOffEvent {
}
