/*
 * Runs the activity's base upload-preparation step on an AndroidAnnotations background thread. Any
 * Throwable it throws goes to the default uncaught-exception handler instead of leaving execute.
 */
package com.bm.ui.album;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs UpLoadPhotoActivity_.callSuperPrepareUpload for the given activity.
 */
class UpLoadPhotoTask extends BackgroundExecutor.Task
{
  final UpLoadPhotoActivity_ activity;

  UpLoadPhotoTask(UpLoadPhotoActivity_ activity, String id, int delay, String serial)
  {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute()
  {
    try
    {
      UpLoadPhotoActivity_.callSuperPrepareUpload(this.activity);
    }
    catch (Throwable e)
    {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
