package com.bm.ui.baby;

import android.view.View;

/**
 * Delegates to findTopView, which picks the action by the view's id.
 */
class AddChildGenderClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildGenderClickListener(AddChildActivity_ paramAddChildActivity_)
  {
    this.activity = paramAddChildActivity_;
  }

  public void onClick(View paramView)
  {
    this.activity.findTopView(paramView);
  }
}
