package com.bm.ui.baby;

import android.view.View;

/**
 * Delegates to findTopView, which validates and saves for this id.
 */
class AddChildSaveClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildSaveClickListener(AddChildActivity_ paramAddChildActivity_)
  {
    this.activity = paramAddChildActivity_;
  }

  public void onClick(View paramView)
  {
    this.activity.findTopView(paramView);
  }
}
