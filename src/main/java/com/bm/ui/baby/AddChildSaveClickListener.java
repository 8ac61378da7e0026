/*
 * Forwards clicks on the save button to findTopView, which checks the network and input before
 * saving.
 */
package com.bm.ui.baby;

import android.view.View;

class AddChildSaveClickListener
  implements View.OnClickListener
{
  final AddChildActivity_ activity;

  AddChildSaveClickListener(AddChildActivity_ activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.findTopView(view);
  }
}
