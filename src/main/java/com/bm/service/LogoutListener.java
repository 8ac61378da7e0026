/*
 * A singleton chat-SDK logout listener that calls CommunicationService.onLogoutComplete whenever
 * the SDK invokes onLogout.
 */
package com.bm.service;

import com.yuntongxun.ecsdk.ECDevice;

final class LogoutListener implements ECDevice.OnLogoutListener {

    private static final LogoutListener INSTANCE = new LogoutListener();

    private LogoutListener() {

    }

    public static ECDevice.OnLogoutListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLogout() {
        CommunicationService.onLogoutComplete();
    }
}
