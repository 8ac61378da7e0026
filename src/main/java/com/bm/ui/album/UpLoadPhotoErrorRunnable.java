package com.bm.ui.album;

/**
 * Holds the activity and name until run, then passes the name to UpLoadPhotoActivity_.callSuperShowMessageOnUi.
 */
class UpLoadPhotoErrorRunnable
  implements Runnable
{
  final UpLoadPhotoActivity_ activity;
  final String name;

  UpLoadPhotoErrorRunnable(UpLoadPhotoActivity_ activity, String name)
  {
    this.activity = activity;
    this.name = name;
  }

  public void run()
  {
    UpLoadPhotoActivity_.callSuperShowMessageOnUi(this.activity, this.name);
  }
}
