/*
 * The contract the manager walks through: it checks hasPending and then calls runPending, and
 * getName labels each task.
 */
package com.bm.offline.task;

import android.content.Context;

/**
 * 离线任务: 网络恢复时由 OfflineTaskManager 逐个检查并执行
 */
public interface OfflineTask {

	/** 是否有待执行的数据 */
	boolean hasPending(Context context);

	/** 执行待处理的数据, 在 hasPending 之后调用 */
	void runPending(Context context);

	String getName();
}
