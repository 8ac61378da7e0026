/*
 * Click handler set on the adapter's left-side icons. The view's tag, as text, is the account that
 * TalkActivity.openContact looks up and opens.
 */
package com.bm.ui.chat;

import android.view.View;

import com.bm.util.Logger;

class ContactClickListener implements View.OnClickListener {
  final TalkActivity activity;

  ContactClickListener(TalkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Logger.verbose(v.getTag()+"");
    activity.openContact(v.getTag()+"");
  }
}
