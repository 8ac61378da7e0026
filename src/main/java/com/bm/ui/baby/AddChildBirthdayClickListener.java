/*
 * Forwards clicks on the birthday row to findTopView, which opens the birthday date picker.
 */
package com.bm.ui.baby;

import android.view.View;

class AddChildBirthdayClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildBirthdayClickListener(AddChildActivity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.findTopView(view);
  }
}
