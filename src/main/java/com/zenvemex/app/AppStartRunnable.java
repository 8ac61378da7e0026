package com.zenvemex.app;

/**
 * Runnable that only calls refreshUserInfo on the application, on whatever thread runs it.
 */
class AppStartRunnable implements Runnable {
    final BMApplication_ application;
    AppStartRunnable(BMApplication_ application) {
        this.application = application;
    }
    @Override
    public void run() {
        application.refreshUserInfo();
    }
}
