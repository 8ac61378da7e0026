/*
 * Carries the index of the main-screen tab that should become current.
 */
package com.bm.data.entity.event;

/**
 * 切换主界面的标签页
 */
public class MainFormSwitchEvent {

	public int formIndex;

	public MainFormSwitchEvent(int formIndex) {
		this.formIndex = formIndex;
	}
}
