/*
 * AndroidAnnotations BackgroundExecutor task that, when run, calls
 * MessageService_.callSuperRefreshContact with the stored key. The id, delay and serial go to the
 * Task base, which uses them for scheduling.
 */
package com.bm.service;

import org.androidannotations.api.BackgroundExecutor;

class ServiceKeyedTask
        extends BackgroundExecutor.Task
{

    final MessageService_ service;
    final String key;

    ServiceKeyedTask(MessageService_ service, String id, int delay, String serial, String key)
    {
        super(id, delay, serial);
        this.service = service;
        this.key = key;
    }

    @Override
    public void execute()
    {
        // Any Throwable is passed to the default uncaught-exception handler of the current thread
        // rather than thrown out of execute.
        try {
            service.callSuperRefreshContact(key);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
