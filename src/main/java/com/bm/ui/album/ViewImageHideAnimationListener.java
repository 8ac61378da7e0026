package com.bm.ui.album;

import android.view.animation.Animation;

/**
 * Counterpart of the show listener: fullscreen is true while this animation runs, and autoHide
 * becomes 1 once it ends.
 */
class ViewImageHideAnimationListener
  implements Animation.AnimationListener
{
  final ViewImageActivity activity;

  ViewImageHideAnimationListener(ViewImageActivity paramViewImageActivity)
  {
    this.activity = paramViewImageActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.fullscreen = false;
    this.activity.autoHide = 1;
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.fullscreen = true;
  }
}
