/*
 * Background task that passes its id, delay and serial key to BackgroundExecutor.Task and, when
 * executed, calls TabThreeActivity_.callSuperLoadAds for the stored activity.
 */
package com.obbedex.ui.main;

import org.androidannotations.api.BackgroundExecutor;

class LoadAdsTask extends BackgroundExecutor.Task
{

 			LoadAdsTask(TabThreeActivity_ activity, String id, int delay, String serial)
  {
      super(id, delay, serial);
      this.activity = activity;
  }

  @Override
  public void execute()
  {
      try
      {
          TabThreeActivity_.callSuperLoadAds(activity);
      }
      catch(Throwable throwable)
      {
          // Any Throwable, errors included, goes to the thread's default uncaught-exception
          // handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
      }
  }

  final TabThreeActivity_ activity;
}
