/*
 * A generic envelope filled by TypeProvider.parse. data may be null or empty, and the single-item
 * parse turns either case into a null result.
 */
package com.bm.data.entity;

import java.util.List;

/**
 * 服务器的统一返回: code 为 601 时表示成功, data 为返回的数据列表, 只有一项时取 data 的第一项.
 */
public class UniResult<T> {

	public int code;

	public String message;

	public List<T> data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<T> getData() {
		return data;
	}

}
