/*
 * Queued by ChildListActivity_.initViews. execute runs the load on an executor thread, and any
 * Throwable from loading goes to the default uncaught-exception handler instead of leaving
 * execute.
 */
package com.bm.ui.baby;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base initViews through ChildListActivity_.callSuperInitViews.
 */
class LoadChildrenTask extends BackgroundExecutor.Task
{
  final ChildListActivity_ activity;

  LoadChildrenTask(ChildListActivity_ activity, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute()
  {
    try
    {
      ChildListActivity_.callSuperInitViews(this.activity);
    }
    catch (Throwable e)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
