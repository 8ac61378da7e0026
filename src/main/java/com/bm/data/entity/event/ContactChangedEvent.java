package com.bm.data.entity.event;

/**
 * 本地联系人有变化
 */
public class ContactChangedEvent {
}
