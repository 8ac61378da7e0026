package com.bm.service;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that refreshes all contacts through MessageService_.
 */
class ServiceRunTask
        extends BackgroundExecutor.Task
{

    final MessageService_ service;

    ServiceRunTask(MessageService_ service, String name, int level, String serial)
    {
        super(name, level, serial);
        this.service = service;
    }

    @Override
    public void execute()
    {
        // Any failure is handed to the default uncaught-exception handler.
        try {
            service.callSuperRefreshContacts();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
