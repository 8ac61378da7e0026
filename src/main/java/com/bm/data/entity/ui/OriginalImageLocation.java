/*
 * The thumbnail rectangle as x, y, width and height, Serializable so it can be passed to the image
 * viewer.
 */
package com.bm.data.entity.ui;

import java.io.Serializable;

/**
 * 缩略图在屏幕上的位置和大小, 查看大图时从这里展开
 */
public class OriginalImageLocation implements Serializable {

	public int x;

	public int y;

	public int width;

	public int height;

	public OriginalImageLocation(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
