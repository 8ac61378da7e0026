package com.bm.ui.baby;

import java.util.List;

/**
 * Holds the list until the main thread runs it; a null list is passed on as is.
 */
class ShowChildrenRunnable
  implements Runnable
{
  final ChildListActivity_ activity;
  final List result;

  ShowChildrenRunnable(ChildListActivity_ paramChildListActivity_, List paramList)
  {
    this.activity = paramChildListActivity_;
    this.result = paramList;
  }

  public void run()
  {
    ChildListActivity_.access$3400(this.activity, this.result);
  }
}
