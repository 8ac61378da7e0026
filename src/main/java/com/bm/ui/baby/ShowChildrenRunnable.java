/*
 * Posted by ChildListActivity_.showChildren to the main looper. It carries the list, possibly
 * null, into the base showChildren.
 */
package com.bm.ui.baby;

import java.util.List;

class ShowChildrenRunnable
  implements Runnable
{
  final ChildListActivity_ activity;
  final List result;

  ShowChildrenRunnable(ChildListActivity_ activity, List result)
  {
    this.activity = activity;
    this.result = result;
  }

  public void run()
  {
    ChildListActivity_.callSuperShowChildren(this.activity, this.result);
  }
}
