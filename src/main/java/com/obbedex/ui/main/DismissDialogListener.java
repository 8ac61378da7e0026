package com.obbedex.ui.main;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;

  DismissDialogListener(ContactActivity paramContactActivity) {
    this.activity = paramContactActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // cancel() rather than dismiss(), so a cancel listener on the dialog also fires.
    paramDialogInterface.cancel();
  }
}
