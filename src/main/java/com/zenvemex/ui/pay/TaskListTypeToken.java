/*
 * Gson TypeToken subclass that fixes the generic type List<TaskEntity>, so TaskListFragment can
 * parse its JSON into typed elements. It also holds the fragment that created it.
 */
package com.zenvemex.ui.pay;

import com.bm.data.entity.ui.TaskEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaskListTypeToken extends TypeToken<List<TaskEntity>> {

	final TaskListFragment fragment;

	TaskListTypeToken(TaskListFragment taskListFragment) {
		fragment = taskListFragment;
	}
}
