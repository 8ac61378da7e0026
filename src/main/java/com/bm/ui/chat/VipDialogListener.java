/*
 * Click handler for the become-VIP dialog that ChatActivity's openSetup builds.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

class VipDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    private final ChatActivity owner;

    VipDialogListener(ChatActivity chatactivity)
    {
        owner = chatactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        // -2 is DialogInterface.BUTTON_NEGATIVE: cancel only closes the dialog.
        case -2: 
            dialoginterface.dismiss();
            return;

        // -1 is BUTTON_POSITIVE: opens the VIP tip page through toggleToolbox, and other values
        // are ignored.
        case -1: 
            owner.toggleToolbox();
            return;
        }
    }
}
