package com.bm.ui.baby;

import android.view.View;

/**
 * Delegates to findTopView, which dispatches on the clicked view's id.
 */
class AddChildBirthdayClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildBirthdayClickListener(AddChildActivity_ paramAddChildActivity_)
  {
    this.activity = paramAddChildActivity_;
  }

  public void onClick(View paramView)
  {
    this.activity.findTopView(paramView);
  }
}
