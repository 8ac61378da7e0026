/*
 * Click handler for message bodies. When the view's tag is a TalkMessage, voice messages go to
 * TalkActivity.playVoice, videos to playVideo and images to showImage, each with the clicked view
 * for animation or positioning. Any other tag or message type is ignored.
 */
package com.bm.ui.chat;

import android.view.View;

import com.bm.data.entity.TalkMessage;

class MessageClickListener implements View.OnClickListener {
  final TalkActivity activity;

  MessageClickListener(TalkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Object obj = v.getTag();
    if(obj instanceof TalkMessage){
      TalkMessage msg = (TalkMessage) obj;
      switch (msg.getType()) {
          case VOICE:
              activity.playVoice(v, msg);
              break;
          case VIDEO:
              activity.playVideo(v, msg);
              break;
          case IMAGE:
              activity.showImage(v, msg);
              break;
          default:
              break;
      }
    }
  }
}
