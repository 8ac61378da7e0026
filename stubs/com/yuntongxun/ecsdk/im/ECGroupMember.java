// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) group member, only named in group callbacks.
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}
}
