/*
 * Two lists: the image entries and the chosen check items, where each item may hold sub-items.
 */
package com.bm.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次产检的记录内容: 图片和所选检查项, 以 JSON 存在 CheckItem.record 中.
 */
public class CheckDetailData implements Serializable {

	public List<String> images;
	public List<CheckEntity> data;

}
