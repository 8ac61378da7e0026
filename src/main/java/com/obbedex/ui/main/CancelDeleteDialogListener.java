package com.obbedex.ui.main;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else; it is the cancel button of the primary doctor check.
 */
final class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;

  CancelDeleteDialogListener(ContactActivity paramContactActivity) {
    this.activity = paramContactActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
