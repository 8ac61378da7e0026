// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) image body.
package com.yuntongxun.ecsdk.im;

import java.io.File;

public class ECImageMessageBody extends ECFileMessageBody {
	public ECImageMessageBody(File file) {
		super(file);
	}
}
