/*
 * Cancel action of the discovery tab's VIP prompt: it dismisses the clicked dialog and does
 * nothing else.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;

class VipDialogCancelListener implements DialogInterface.OnClickListener {
  final TabThreeActivity discoveryActivity;

  VipDialogCancelListener(TabThreeActivity discoveryactivity) {
    this.discoveryActivity = discoveryactivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
