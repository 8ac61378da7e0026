/*
 * Forwards a click on the header's back view to the activity's onHeaderClick, which maps it to a
 * refresh.
 */
package com.bm.ui.cognews;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

    final CogMainActivity_ activity;

    BackClickListener(CogMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHeaderClick(v);
    }
    
}
