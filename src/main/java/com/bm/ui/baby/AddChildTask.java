/*
 * Queued by AddChildActivity_.saveBaby with zero delay. execute runs the base save off the UI
 * thread, and any Throwable goes to the default uncaught-exception handler instead of leaving
 * execute.
 */
package com.bm.ui.baby;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs superSaveBaby through AddChildActivity_.callSuperSaveBaby.
 */
class AddChildTask extends BackgroundExecutor.Task
{
  final AddChildActivity_ activity;

  AddChildTask(AddChildActivity_ activity, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute()
  {
    try
    {
      AddChildActivity_.callSuperSaveBaby(this.activity);
    }
    catch (Throwable e)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
