/*
 * Calls hideHeader on the stored ViewImageActivity whenever a thread or handler runs it.
 */
package com.bm.ui.album;

class ViewImageHideRunnable
  implements Runnable
{
  final ViewImageActivity activity;

  ViewImageHideRunnable(ViewImageActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.hideHeader();
  }
}
