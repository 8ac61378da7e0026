/*
 * Negative-button handler for the nickname dialog: it dismisses the dialog, discarding the typed
 * text and leaving cName unchanged.
 */
package com.bm.ui.baby;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final AddChildBaseActivity activity;

  CancelClickListener(AddChildBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
