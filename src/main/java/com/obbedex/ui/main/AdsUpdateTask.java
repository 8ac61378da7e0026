package com.obbedex.ui.main;

import java.util.List;

/**
 * Carries an ad list and passes it to showAds when run.
 */
class AdsUpdateTask
  implements Runnable
{

 			AdsUpdateTask(TabThreeActivity_ tabthreeactivity_, List list)
  {
      activity = tabthreeactivity_;
      ads = list;
  }

  @Override
  public void run()
  {
      TabThreeActivity_.access$3400(activity, ads);
  }

  final TabThreeActivity_ activity;
  final List ads;
}
