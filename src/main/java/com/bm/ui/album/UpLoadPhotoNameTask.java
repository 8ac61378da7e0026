package com.bm.ui.album;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that hands the stored name to UpLoadPhotoActivity_.access$3900.
 */
class UpLoadPhotoNameTask extends BackgroundExecutor.Task
{
  final UpLoadPhotoActivity_ activity;
  final String name;

  UpLoadPhotoNameTask(UpLoadPhotoActivity_ paramUpLoadPhotoActivity_, String paramString1, int paramInt, String paramString2, String paramString3)
  {
    super(paramString1, paramInt, paramString2);
    this.activity = paramUpLoadPhotoActivity_;
    this.name = paramString3;
  }

  public void execute()
  {
    try
    {
      UpLoadPhotoActivity_.callSuperAddPhoto(this.activity, this.name);
    }
    catch (Throwable localThrowable)
    {
      // Every Throwable is forwarded to the default uncaught handler, so a failure is reported
      // like any uncaught error instead of being kept inside the task.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
