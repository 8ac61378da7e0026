// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) group, only named in group callbacks.
package com.yuntongxun.ecsdk.im;

public class ECGroup {
	private String name;

	public String getName() {
		return name;
	}
}
