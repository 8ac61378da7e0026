package com.bm.data.entity.event;

/**
 * 清空聊天记录后通知聊天界面刷新
 */
public class ClearMessageEvent {
}
