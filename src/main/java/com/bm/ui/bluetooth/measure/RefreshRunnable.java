/*
 * Runnable that calls the fragment's superGetFirstPlatformContact each time it runs.
 */
package com.bm.ui.bluetooth.measure;

class RefreshRunnable
  implements Runnable
{
  final WeightDetailFragment fragment;

  RefreshRunnable(WeightDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    this.fragment.superGetFirstPlatformContact();
  }
}
