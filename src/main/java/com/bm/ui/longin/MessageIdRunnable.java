/*
 * Runnable that passes a string resource id captured at construction to the activity's
 * superShowMessageResOnUi when run.
 */
package com.bm.ui.longin;

class MessageIdRunnable implements Runnable {
  final RetrieveActivity_ activity;

  final int messageId;

  MessageIdRunnable(RetrieveActivity_ activity, int messageId) {
    this.activity = activity;
    this.messageId = messageId;
  }

  @Override
  public void run() {
    activity.superShowMessageResOnUi(messageId);
  }
}
