/*
 * The point where the uploader flags an item as sent once its upload succeeds.
 */
package com.bm.data.entity.interfaces;

/**
 * 可离线保存、之后再上传的数据; 上传成功后标记为已发送
 */
public interface HasSended {

	void setSended(boolean sended);

}
