/*
 * Delayed job posted by TalkActivity.scheduleExpiry. When run, it deletes one stored message by
 * its id through the activity's dataManager.
 */
package com.bm.ui.chat;

class ExpireMessageTask implements Runnable{
  final TalkActivity activity;
  final String expiredMessageId;

  ExpireMessageTask(TalkActivity activity, String expiredMessageId) {
    this.activity = activity;
    this.expiredMessageId = expiredMessageId;
  }

  @Override
  public void run(){
    // 删除消息
    activity.dataManager.deleteMessage(expiredMessageId);
  }

}
