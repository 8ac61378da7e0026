package com.bm.ui.album;

import android.view.View;
import android.view.animation.Animation;

/**
 * These callbacks keep fullscreen true while the show animation runs and set it false when it
 * ends.
 */
class ViewImageShowAnimationListener
  implements Animation.AnimationListener
{
  final ViewImageActivity activity;

  ViewImageShowAnimationListener(ViewImageActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.activity.fullscreen = false;
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    // The header is made visible before it animates in, and autoHide is reset to 0.
    this.activity.header.setVisibility(View.VISIBLE);
    this.activity.fullscreen = true;
    this.activity.autoHide = 0;
  }
}
