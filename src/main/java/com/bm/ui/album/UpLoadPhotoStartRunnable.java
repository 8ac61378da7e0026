package com.bm.ui.album;

/**
 * Holds the activity and path until run, then hands the path to UpLoadPhotoActivity_.access$3500.
 */
class UpLoadPhotoStartRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final String path;

  UpLoadPhotoStartRunnable(UpLoadPhotoActivity_ paramUpLoadPhotoActivity_, String paramString)
  {
    this.activity = paramUpLoadPhotoActivity_;
    this.path = paramString;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperAddPhotoView(this.activity, this.path);
  }
}
