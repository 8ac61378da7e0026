/*
 * Adds an avatar address to HasName; Doctor implements it so it can appear in contact lists.
 */
package com.bm.data.entity.interfaces;

/**
 * 有显示名和头像的数据, 供 HasNameAndHeadAdapter 显示
 */
public interface HasNameAndHead extends HasName {

	String getHead();

}
