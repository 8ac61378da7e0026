/*
 * Holds an activity and an ad list fixed at construction, and on run() passes both to
 * TabThreeActivity_.callSuperShowAds.
 */
package com.obbedex.ui.main;

import java.util.List;

class AdsUpdateTask
  implements Runnable
{

 			AdsUpdateTask(TabThreeActivity_ activity, List list)
  {
      this.activity = activity;
      ads = list;
  }

  @Override
  public void run()
  {
      TabThreeActivity_.callSuperShowAds(activity, ads);
  }

  final TabThreeActivity_ activity;
  final List ads;
}
