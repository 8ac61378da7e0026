/*
 * Handles a dialog button by dismissing the dialog and starting DeleteDoctorTask for the contact
 * at the position fixed when the listener was built.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

import com.bm.data.entity.ContactInfo;
import com.bm.util.TaskExecutor2;

/**
 * Dialog click handler that starts DeleteDoctorTask for the contact at a fixed list position.
 */
class SelectDoctorListener
    implements DialogInterface.OnClickListener
{

    final DoctorListActivity activity;
    final int position;

    SelectDoctorListener(DoctorListActivity activity1, int i) {
        super();
        activity = activity1;
        position = i;
    }

    public void onClick(DialogInterface _dialog, int _which) {
        _dialog.dismiss();
        ContactInfo _info = activity.adapter.getItem(position);
        // Stored before the task starts, so the activity already holds the row the delete targets.
        activity.selectedPosition = position;
        TaskExecutor2.executeTask(activity.new DeleteDoctorTask(), new ContactInfo[] {
            _info
        });
    }
}
