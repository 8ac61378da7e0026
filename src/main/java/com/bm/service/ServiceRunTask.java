/*
 * BackgroundExecutor task that runs MessageService_.callSuperRefreshContacts. Scheduling data goes
 * to the Task base, and any Throwable goes to the default uncaught-exception handler.
 */
package com.bm.service;

import org.androidannotations.api.BackgroundExecutor;

class ServiceRunTask
        extends BackgroundExecutor.Task
{

    final MessageService_ service;

    ServiceRunTask(MessageService_ service, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.service = service;
    }

    @Override
    public void execute()
    {
        try {
            service.callSuperRefreshContacts();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
