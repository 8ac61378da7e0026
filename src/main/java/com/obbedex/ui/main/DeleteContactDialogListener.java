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

  DeleteContactDialogListener(ContactActivity paramContactActivity, AdapterView paramAdapterView, int paramInt)
  {
    this.activity = paramContactActivity;
    this.adapterView = paramAdapterView;
    this.position = paramInt;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    // The position was captured at the long press and is read only now, so the adapter must not
    // change in between. The cast needs a BaseDataAdapter.
    ContactInfo localContactInfo = (ContactInfo) ((BaseDataAdapter) this.adapterView.getAdapter()).getItem(this.position);
    // DeleteContactTask is an inner class, so it must be created on an activity instance.
    TaskExecutor2.executeTask(this.activity.new DeleteContactTask(), new ContactInfo[]{localContactInfo});
  }
}
