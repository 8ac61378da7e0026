/*
 * Plain record of one advertisement: its type code, target url and image.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 广告 (mamimall/advertisement).
 */
public class Advertising implements Serializable {

	public int type; // 1 商城, 2 视频
	public String url;
	public String image;

	public String getUrl() {
		return url;
	}

	public String getImage() {
		return image;
	}

}
