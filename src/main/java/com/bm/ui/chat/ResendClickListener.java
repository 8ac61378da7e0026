/*
 * Resend handler for a message's send flag. It sends the tagged TalkMessage again and gives it the
 * returned id and SENDING status. It then passes the new and old ids to
 * dataManager.updateMessageId, saves the changed message, and drops the adapter row found under
 * the old id.
 */
package com.bm.ui.chat;

import android.view.View;

import com.bm.data.entity.TalkMessage;
import com.bm.util.Util;

class ResendClickListener implements View.OnClickListener {
  final TalkActivity activity;

  ResendClickListener(TalkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 删除该条消息,并重新发送
    Util.logObject(v.getTag());
    TalkMessage msg = (TalkMessage) v.getTag();

    String oldId = msg.getId();

    String rId = activity.messageSender.sendMessage(msg);
    msg.setId(rId);
    msg.setStatus(TalkMessage.MessageStatus.SENDING);

    // 重新设置新的ID
    activity.dataManager.updateMessageId(rId, oldId);
    activity.dataManager.updateMessage(msg);
    activity.messageAdapter.removeItem(activity.messageAdapter.indexOfMessage(oldId));
    activity.messageAdapter.notifyDataSetChanged();
  }

}
