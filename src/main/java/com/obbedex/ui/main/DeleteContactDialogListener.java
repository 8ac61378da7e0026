/*
 * Positive-button handler of the delete-contact confirmation from ContactActivity.onItemLongClick.
 * It dismisses the dialog and reads the contact at the long-pressed position from the list's
 * adapter, which must be a BaseDataAdapter. It then runs a DeleteContactTask bound to the activity
 * for that contact through TaskExecutor2.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.bm.adapter.BaseDataAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.util.TaskExecutor2;

final class DeleteContactDialogListener implements DialogInterface.OnClickListener {
  final ContactActivity activity;
  final AdapterView adapterView;
  final int position;

  DeleteContactDialogListener(ContactActivity activity, AdapterView adapterView, int position)
  {
    this.activity = activity;
    this.adapterView = adapterView;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    ContactInfo contactInfo = (ContactInfo) ((BaseDataAdapter) this.adapterView.getAdapter()).getItem(this.position);
    TaskExecutor2.executeTask(this.activity.new DeleteContactTask(), new ContactInfo[]{contactInfo});
  }
}
