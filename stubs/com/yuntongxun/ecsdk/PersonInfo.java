// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) person info, only named in callbacks.
package com.yuntongxun.ecsdk;

public class PersonInfo {
	private String nickName;

	public String getNickName() {
		return nickName;
	}
}
