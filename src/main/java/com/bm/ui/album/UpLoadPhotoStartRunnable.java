package com.bm.ui.album;

/**
 * Holds the activity and path until run, then hands the path to UpLoadPhotoActivity_.callSuperAddPhotoView.
 */
class UpLoadPhotoStartRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final String path;

  UpLoadPhotoStartRunnable(UpLoadPhotoActivity_ activity, String path)
  {
    this.activity = activity;
    this.path = path;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperAddPhotoView(this.activity, this.path);
  }
}
