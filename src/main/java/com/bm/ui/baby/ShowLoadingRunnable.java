package com.bm.ui.baby;

/**
 * Posted to the main looper; runs the base showLoading through callSuperShowLoading.
 */
class ShowLoadingRunnable
  implements Runnable
{
  final ChildListActivity_ activity;

  ShowLoadingRunnable(ChildListActivity_ activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    ChildListActivity_.callSuperShowLoading(this.activity);
  }
}
