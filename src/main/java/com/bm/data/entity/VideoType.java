/*
 * A video category id and name, read by Gson through VideoTypeProvider and also settable by hand.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 视频分类.
 */
public class VideoType implements Serializable {

	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
