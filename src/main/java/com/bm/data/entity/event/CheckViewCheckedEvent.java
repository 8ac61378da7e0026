/*
 * Names which check item changed and what its new checked state is; both values are fixed at
 * construction.
 */
package com.bm.data.entity.event;

/**
 * 产检检查项的选中状态改变
 */
public class CheckViewCheckedEvent {

	public String id;

	public boolean isChecked;

	public CheckViewCheckedEvent(String id, boolean isChecked) {
		this.id = id;
		this.isChecked = isChecked;
	}
}
