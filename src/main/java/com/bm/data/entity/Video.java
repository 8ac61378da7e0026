/*
 * A video entry read by Gson through VideoTypeTokens, holding title, cover picture, play URL, play
 * count and publish date, all as strings.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 视频 (common/video).
 */
public class Video implements Serializable {

	public String title;
	/**
	 * The field name matches the JSON key descripton exactly; correcting the spelling would stop
	 * Gson from filling it.
	 */
	public String descripton;
	public String picture;
	public String url;
	public String count; // 播放次数
	public String isfree; // "1" 为会员视频
	public String publish_date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescripton(String descripton) {
		this.descripton = descripton;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCount() {
		return count;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

}
