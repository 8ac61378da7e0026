/*
 * Runs the activity's base publishing step on an AndroidAnnotations background thread, using the
 * id, delay and serial given at construction. Any Throwable from that step goes to the default
 * uncaught-exception handler instead of leaving execute.
 */
package com.bm.ui.album;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that hands the stored name to UpLoadPhotoActivity_.callSuperPublishPost.
 */
class UpLoadPhotoSaveTask extends BackgroundExecutor.Task
{
  final UpLoadPhotoActivity_ activity;
  final String name;

  UpLoadPhotoSaveTask(UpLoadPhotoActivity_ activity, String id, int delay, String serial, String name)
  {
    super(id, delay, serial);
    this.activity = activity;
    this.name = name;
  }

  public void execute()
  {
    try
    {
      UpLoadPhotoActivity_.callSuperPublishPost(this.activity, this.name);
    }
    catch (Throwable e)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
