package com.zenvemex.ui.pay;

class OrderDetailBooleanRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final boolean enabled;

	OrderDetailBooleanRunnable(OrderDetailAcitivity_ activity, boolean bool) {
		this.activity = activity;
		enabled = bool;
	}

	@Override
	public void run() {
		// Applies the captured flag to the call button when run.
		this.activity.setCallEnabled(enabled);
	}
}
