// Stand-in for apkplug's cloud query result.
package com.apkplug.CloudService.Model;

import java.util.List;

public class AppQueryModel<T> {
	private final List<T> data;

	public AppQueryModel(List<T> data) {
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}
}
