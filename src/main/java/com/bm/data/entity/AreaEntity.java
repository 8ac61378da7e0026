/*
 * Area record linked to its parent area through FID, with getters only; getName is the method it
 * provides for HasName.
 */
package com.bm.data.entity;

import com.bm.data.entity.interfaces.HasName;

import java.io.Serializable;

/**
 * 地区 (省/市), 由 common/area 返回.
 */
public class AreaEntity implements HasName, Serializable {

	public String ID; // 地区id
	public String FID; // 上级地区id
	public String name;

	public String getID() {
		return ID;
	}

	public String getFID() {
		return FID;
	}

	public String getName() {
		return name;
	}

}
