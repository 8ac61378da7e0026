/*
 * Carries the index of the communication tab to switch to.
 */
package com.bm.data.entity.event;

/**
 * 切换沟通页面的标签页
 */
public class CommunicationFormSwitchEvent {

	public int pageIndex;

	public CommunicationFormSwitchEvent(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
