/*
 * Negative-button handler of the delete-contact confirmation; cancelling the dialog leaves the
 * contact untouched.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;

  DismissDialogListener(ContactActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
