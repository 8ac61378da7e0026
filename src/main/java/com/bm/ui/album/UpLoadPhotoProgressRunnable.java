package com.bm.ui.album;

/**
 * Both longs are copied at construction, so later changes by the caller cannot alter what
 * access$3400 receives.
 */
class UpLoadPhotoProgressRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final long startTime;
  final long endTime;

  UpLoadPhotoProgressRunnable(UpLoadPhotoActivity_ paramUpLoadPhotoActivity_, long paramLong1, long paramLong2)
  {
    this.activity = paramUpLoadPhotoActivity_;
    this.startTime = paramLong1;
    this.endTime = paramLong2;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperUpdateProgress(this.activity, this.startTime, this.endTime);
  }
}
