/*
 * Carries the Weight record that was just saved, so listeners can update without reading the table
 * again.
 */
package com.bm.data.entity.event;

import com.bm.data.entity.Weight;

/**
 * 保存了一条新的体重记录
 */
public class WeightEvent {

	public Weight weight;

	public WeightEvent(Weight weight) {
		this.weight = weight;
	}
}
