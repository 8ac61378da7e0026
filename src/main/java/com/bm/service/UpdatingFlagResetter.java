/*
 * Runnable that sets the update service's checking flag back to false when run.
 */
package com.bm.service;

/**
 * 复位是否更新种的标志为false
 */
class UpdatingFlagResetter implements Runnable {
	final UpdateService service;

	UpdatingFlagResetter(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checking = false;
	}
}
