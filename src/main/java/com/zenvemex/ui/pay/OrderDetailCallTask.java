/*
 * Background executor task that stores the five call arguments with its id, delay and serial key,
 * and passes the arguments unchanged to placeCall when executed.
 */
package com.zenvemex.ui.pay;

import org.androidannotations.api.BackgroundExecutor;

class OrderDetailCallTask extends BackgroundExecutor.Task {
	final OrderDetailAcitivity_ activity;
	final String contact;
	final String phoneNumber;
	final String callerId;
	final String doctorPhone;
	final String orderId;

	OrderDetailCallTask(OrderDetailAcitivity_ activity, String id, int delay, String serial, String contact, String phoneNumber,
			String callerId, String doctorPhone, String orderId) {
		// The id, delay and serial go to BackgroundExecutor.Task, which uses them to schedule,
		// delay and group the task.
		super(id, delay, serial);
		this.activity = activity;
		this.contact = contact;
		this.phoneNumber = phoneNumber;
		this.callerId = callerId;
		this.doctorPhone = doctorPhone;
		this.orderId = orderId;
	}

	@Override
	public void execute() {
		try {
			activity.placeCall(contact, phoneNumber, callerId, doctorPhone, orderId);
		} catch (Throwable throwable) {
			// Throwables from placeCall are passed to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
