// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) voice body; the duration is in seconds.
package com.yuntongxun.ecsdk.im;

import java.io.File;

public class ECVoiceMessageBody extends ECFileMessageBody {
	private int duration;

	public ECVoiceMessageBody(File file, int length) {
		super(file);
		setLength(length);
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
