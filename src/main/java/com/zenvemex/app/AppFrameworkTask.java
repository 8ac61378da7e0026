/*
 * Background task that asks the application to start the plugin bundle on the given
 * FrameworkInstance. The id, delay and serial go to BackgroundExecutor.Task, which uses them to
 * identify, delay and serialize the task. Any Throwable is passed to the default
 * uncaught-exception handler.
 */
package com.zenvemex.app;

import org.androidannotations.api.BackgroundExecutor;
import org.apkplug.app.FrameworkInstance;

class AppFrameworkTask extends BackgroundExecutor.Task {
    final BMApplication_ application;
    final FrameworkInstance framework;
    AppFrameworkTask(BMApplication_ application, String id, int delay, String serial, FrameworkInstance framework) {
        super(id, delay, serial);
        this.application = application;
        this.framework = framework;
    }
    @Override
    public void execute() {
        try {
            application.startPluginBundle(framework);
        } catch (Throwable e) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }
}
