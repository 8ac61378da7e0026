package com.bm.data.entity.event;

/**
 * 插件有更新
 */
public class PluginRefreshEvent {
}
