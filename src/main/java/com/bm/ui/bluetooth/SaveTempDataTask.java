/*
 * BackgroundExecutor task that holds an activity and one TempData and, when run, passes them to
 * BluetoothTempActivity_.callSuperSaveTempData.
 */
package com.bm.ui.bluetooth;

import com.bm.ui.bluetooth.bean.TempData;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs BluetoothTempActivity_'s saveTempData in the background.
 */
class SaveTempDataTask extends BackgroundExecutor.Task {

	final BluetoothTempActivity_ activity;
	final TempData data;

	/**
	 * id, delay and serial go unchanged to BackgroundExecutor.Task, which uses them to schedule
	 * the task.
	 */
	SaveTempDataTask(BluetoothTempActivity_ activity, String id, int delay, String serial, TempData data) {
		super(id, delay, serial);
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void execute() {
		BluetoothTempActivity_.callSuperSaveTempData(activity, data);
	}
}
