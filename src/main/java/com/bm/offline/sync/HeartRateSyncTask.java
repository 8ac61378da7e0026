/*
 * Uploads each stored heart-rate record through helper.saveHeartRate, with HeartRateDao as the
 * data source. shouldSend decides from the reply whether the item counts as sent.
 */
package com.bm.offline.sync;

import android.content.Context;

import com.bm.data.dao.HeartRateDao;
import com.bm.data.dao.base.BaseDao;
import com.bm.data.entity.HeartRate;
import com.google.gson.JsonParser;

/**
 * 上传离线保存的胎心记录
 */
public class HeartRateSyncTask extends OfflineSyncTask<HeartRate> {

	@Override
	protected boolean shouldSend(HeartRate item) {
		String reply = helper.saveHeartRate(item);
		try {
			// 服务器返回 code 为 1 表示保存成功
			return reply != null && JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt() == 1;
		} catch (RuntimeException e) {
			// Malformed JSON, a reply that is not an object, or a missing code field each throw a
			// RuntimeException, and all of them are reported as not sent.
			return false;
		}
	}

	@Override
	protected BaseDao<HeartRate> createDataSource(Context context) {
		return new HeartRateDao(context);
	}

	@Override
	public String getName() {
		return "HeartRateSyncTask";
	}
}
