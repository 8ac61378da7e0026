/*
 * Turns the activity's banner pager to the next page, wrapping to page 0 after the last ad, then
 * reposts itself on the shared static handler 10 seconds later.
 */
package com.obbedex.ui.main;

class AutoScrollTask
   implements Runnable
{

 			AutoScrollTask(TabThreeActivity discoveryactivity)
   {
       discoveryActivity = discoveryactivity;
   }

   @Override
   public void run()
   {
       discoveryActivity.currentPage++;
       // With 3 ads, page 2 becomes 3, which is not below size, so it wraps to 0.
       if(discoveryActivity.currentPage >= discoveryActivity.ads.size())
           discoveryActivity.currentPage = 0;
       discoveryActivity.bannerPager.setCurrentItem(discoveryActivity.currentPage, true);
       TabThreeActivity.handler.postDelayed(this, 10000L);
   }

   final TabThreeActivity discoveryActivity;
}
