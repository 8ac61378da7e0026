/*
 * Updates ViewImageActivity's flags around an animation: fullscreen is true from its start until
 * its end, and autoHide becomes 1 at the end. ViewImageShowAnimationListener sets autoHide back to
 * 0.
 */
package com.bm.ui.album;

import android.view.animation.Animation;

class ViewImageHideAnimationListener
  implements Animation.AnimationListener
{
  final ViewImageActivity activity;

  ViewImageHideAnimationListener(ViewImageActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.activity.fullscreen = false;
    this.activity.autoHide = 1;
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.activity.fullscreen = true;
  }
}
