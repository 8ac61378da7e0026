/*
 * Recursive area tree node; on a leaf, sub is null or empty, since nothing initialises the list.
 */
package com.bm.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地区树的一个节点 (assets/area.json), sub 为下级地区.
 */
public class CityEntity implements Serializable {

	public String name;
	public List<CityEntity> sub;

	public String getName() {
		return name;
	}

	public List<CityEntity> getSub() {
		return sub;
	}

}
