/*
 * Data holder for one album photo. Its public fields are filled straight from the server JSON and
 * exposed by getters; nothing in it is computed.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 相册照片, 由 sysplan/albumfile/album 返回; 每个字段名即服务器的 JSON 键.
 */
public class Album implements Serializable {

	public String u_id; // 上传者id
	public String creatdatetime; // 上传时间, 删除时作为条件
	public String photo_content; // 照片描述
	public String photo_date; // 拍照日期
	public String gestational_weeks; // 孕周
	public String photo_path; // 图片目录
	public String photo_filename; // 图片文件名

	public String getU_id() {
		return u_id;
	}

	public String getCreatdatetime() {
		return creatdatetime;
	}

	public String getPhoto_content() {
		return photo_content;
	}

	public String getPhoto_date() {
		return photo_date;
	}

	public String getGestational_weeks() {
		return gestational_weeks;
	}

	public String getPhoto_path() {
		return photo_path;
	}

	public String getPhoto_filename() {
		return photo_filename;
	}

}
