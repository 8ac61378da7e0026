/*
 * Negative-button handler for the primary-doctor check dialog in ContactActivity; it only
 * dismisses the clicked dialog.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;

final class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;

  CancelDeleteDialogListener(ContactActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
