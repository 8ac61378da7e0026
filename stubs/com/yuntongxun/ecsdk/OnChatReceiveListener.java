// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) receive listener; ECDevice's poll calls it on the main looper.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

public interface OnChatReceiveListener {
	/** A message that arrived while logged in. */
	void OnReceivedMessage(ECMessage msg);

	/** The messages that were waiting at login, oldest first. */
	void onReceiveOfflineMessage(List<ECMessage> msgs);

	void onReceiveOfflineMessageCompletion();

	int onGetOfflineMessage();

	void onOfflineMessageCount(int count);

	void onReceiveDeskMessage(ECMessage msg);

	void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage msg);

	void onServicePersonVersion(int version);

	void onSoftVersion(String version, int size);
}
