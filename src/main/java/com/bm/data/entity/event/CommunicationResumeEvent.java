package com.bm.data.entity.event;

/**
 * 沟通页面回到前台
 */
public class CommunicationResumeEvent {
}
