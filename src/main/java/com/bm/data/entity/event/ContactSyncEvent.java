package com.bm.data.entity.event;

/**
 * 与后台服务器同步最新联系人
 *
 */
public class ContactSyncEvent {

}
