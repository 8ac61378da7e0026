/*
 * Dialog button listener that opens the user info page through the given health tab activity,
 * whichever button index is passed.
 */
package com.obbedex.ui.main;

import android.content.DialogInterface;

import com.bm.ui.setting.UserInfoAcvitity_;

class HealthTipClickListener implements DialogInterface.OnClickListener {
    final HealthTabActivity healthActivity;

    HealthTipClickListener(HealthTabActivity healthtabactivity) {
        healthActivity = healthtabactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        healthActivity.startPage(UserInfoAcvitity_.class);
    }
}
