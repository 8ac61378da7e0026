package com.bm.ui.album;

/**
 * Both longs are copied at construction, so later changes by the caller cannot alter what
 * callSuperUpdateProgress receives.
 */
class UpLoadPhotoProgressRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final long startTime;
  final long endTime;

  UpLoadPhotoProgressRunnable(UpLoadPhotoActivity_ activity, long startTime, long endTime)
  {
    this.activity = activity;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperUpdateProgress(this.activity, this.startTime, this.endTime);
  }
}
