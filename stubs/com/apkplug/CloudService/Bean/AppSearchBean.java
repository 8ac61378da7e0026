// Stand-in for apkplug's cloud search request: one page of the offered plug-ins.
package com.apkplug.CloudService.Bean;

public class AppSearchBean {
	private int pagenum;
	private int page;

	/** Items per page. */
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	/** The page, from 0. */
	public void setPage(int page) {
		this.page = page;
	}

	public int getPagenum() {
		return pagenum;
	}

	public int getPage() {
		return page;
	}
}
