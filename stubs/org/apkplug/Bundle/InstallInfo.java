// Stand-in for apkplug's install request: a bundle file to install.
package org.apkplug.Bundle;

public class InstallInfo {
	/** Keep an installed bundle of the same name unless this one's version is newer. */
	public boolean isCheckVersion;
	/** The file is an apk (else a jar); both are read the same way. */
	public boolean isInstallAPK;
	private String apkFilePath;

	public void setApkFilePath(String apkFilePath) {
		this.apkFilePath = apkFilePath;
	}

	public String getApkFilePath() {
		return apkFilePath;
	}
}
