/*
 * Wraps a CheckEntity so a selection list can hold it as its own item type.
 */
package com.bm.data.entity.ui;

import com.bm.data.entity.CheckEntity;

/**
 * 供选择列表显示的产检检查项
 */
public class CheckBean {

	public CheckEntity entity;

	public CheckBean(CheckEntity entity) {
		this.entity = entity;
	}
}
