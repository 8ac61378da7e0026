package com.bm.ui.baby;

/**
 * Posted to the main looper; runs the base showLoading through access$2500.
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
    ChildListActivity_.access$2500(this.activity);
  }
}
