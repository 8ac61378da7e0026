// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) group notice, only named in the receive listener.
package com.yuntongxun.ecsdk.im.group;

public class ECGroupNoticeMessage {
	private String groupName;

	public String getGroupName() {
		return groupName;
	}
}
