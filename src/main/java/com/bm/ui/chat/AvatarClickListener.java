/*
 * Click handler set on the adapter's right-side icons. It logs the view tag and passes the clicked
 * view to TalkActivity.findTopView, which opens the user info page.
 */
package com.bm.ui.chat;

import android.view.View;

import com.bm.util.Logger;

class AvatarClickListener implements View.OnClickListener {
  final TalkActivity activity;

  AvatarClickListener(TalkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Logger.verbose(v.getTag()+"");
    activity.findTopView(v);
  }
}
