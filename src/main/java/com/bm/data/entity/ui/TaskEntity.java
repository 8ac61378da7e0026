/*
 * One task name and its coin reward, read from the tasks asset list.
 */
package com.bm.data.entity.ui;

/**
 * 赚取福币的任务 (assets/tasks.json)
 */
public class TaskEntity {

	public String name;

	public int reward;
}
