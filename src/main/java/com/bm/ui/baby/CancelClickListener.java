package com.bm.ui.baby;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the name field keeps its previous text.
 */
class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final AddChildBaseActivity activity;

  CancelClickListener(AddChildBaseActivity paramAddChildBaseActivity)
  {
    this.activity = paramAddChildBaseActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
