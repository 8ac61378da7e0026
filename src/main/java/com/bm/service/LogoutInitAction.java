/*
 * A singleton RxJava Action0 whose call simply forwards to
 * CommunicationService.logReconnectScheduled.
 */
package com.bm.service;

import rx.functions.Action0;

final class LogoutInitAction implements Action0 {

    private static final LogoutInitAction INSTANCE = new LogoutInitAction();

    private LogoutInitAction() {

    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        CommunicationService.logReconnectScheduled();
    }
}
