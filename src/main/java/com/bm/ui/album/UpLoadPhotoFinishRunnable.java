package com.bm.ui.album;

/**
 * Holds the activity and path until run, then hands the path to UpLoadPhotoActivity_.callSuperOnPublishResult.
 */
class UpLoadPhotoFinishRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final String path;

  UpLoadPhotoFinishRunnable(UpLoadPhotoActivity_ activity, String path)
  {
    this.activity = activity;
    this.path = path;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperOnPublishResult(this.activity, this.path);
  }
}
