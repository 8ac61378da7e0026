// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) file body: a local file, sent as an upload to the relay's URL.
package com.yuntongxun.ecsdk.im;

import com.yuntongxun.ecsdk.ECMessageBody;

import java.io.File;

public class ECFileMessageBody extends ECMessageBody {
	private String fileName;
	private String fileExt;
	private String localUrl;
	private String remoteUrl;
	private long length;

	public ECFileMessageBody() {
	}

	ECFileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getPath();
		length = file.length();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	/** Set by the SDK once the file is uploaded, or from the message that came in. */
	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public String toString() {
		return fileName + " " + (remoteUrl != null ? remoteUrl : localUrl);
	}
}
