/*
 * Handles both buttons of TalkSetupActivity's clear-messages dialog. The negative button (-2)
 * dismisses the dialog. The positive one (-1) calls clearMessages and then posts a
 * ClearMessageEvent, whatever the deletion's outcome.
 */
package com.bm.ui.communication;

import android.content.DialogInterface;

import com.bm.data.entity.event.ClearMessageEvent;

import de.greenrobot.event.EventBus;

class ClearDialogClickListener
        implements DialogInterface.OnClickListener
{
    final TalkSetupActivity host;

    ClearDialogClickListener(TalkSetupActivity host)
    {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch (which) {
            case -2:
                dialog.dismiss();
                break;
            case -1:
                this.host.clearMessages();
                EventBus.getDefault().post(new ClearMessageEvent());
        }
    }
}
