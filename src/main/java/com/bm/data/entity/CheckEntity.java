/*
 * Tree node of the check-item catalogue: an id and a name, plus a child list that may be null or
 * empty on a leaf.
 */
package com.bm.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产检检查项, 可含子项 (assets/checkrecord.json).
 */
public class CheckEntity implements Serializable {

	public String id;
	public String name;
	public ArrayList<CheckEntity> node; // 子项

	public String getId() {
		return id;
	}

	public ArrayList<CheckEntity> getNode() {
		return node;
	}

	public void setNode(ArrayList<CheckEntity> node) {
		this.node = node;
	}

}
