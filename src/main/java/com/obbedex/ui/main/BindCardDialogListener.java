/*
 * Positive-button handler for the primary-doctor dialog built in ContactActivity.initDialogs; it
 * opens BindCardActivity_ for a result, with no extras, under REQUEST_CODE_BIND_CARD.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bm.ui.account.BindCardActivity_;

final class BindCardDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;

  BindCardDialogListener(ContactActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    // ContactActivity resyncs status when binding returns OK.
    this.activity.startPageForResult(BindCardActivity_.class, ContactActivity.REQUEST_CODE_BIND_CARD, new Bundle[0]);
  }
}
