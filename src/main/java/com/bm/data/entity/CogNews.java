/*
 * Read-only news item. Every field is a string, publishTime included, kept as received. The body
 * may come inline in content or as an address in urlContent.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 资讯, 由 app/topic getnewslist 返回.
 */
public class CogNews implements Serializable {

	public String id;
	public String title;
	public String summary;
	public String author;
	public String content;
	public String publishTime;
	public String urlContent; // 正文地址
	public String urlImage; // 图片地址

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getUrlContent() {
		return urlContent;
	}

	public String getUrlImage() {
		return urlImage;
	}

}
