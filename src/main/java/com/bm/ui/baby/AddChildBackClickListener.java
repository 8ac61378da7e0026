/*
 * Forwards clicks on the header back button to findTopView, which finishes the activity for that
 * id.
 */
package com.bm.ui.baby;

import android.view.View;

class AddChildBackClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildBackClickListener(AddChildActivity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.findTopView(view);
  }
}
