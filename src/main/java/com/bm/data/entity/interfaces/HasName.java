/*
 * A single accessor that lets one adapter list any entity by its display name.
 */
package com.bm.data.entity.interfaces;

/**
 * 有显示名的数据, 供 HasNameAdapter 显示
 */
public interface HasName {

	String getName();

}
