// Stand-in for apkplug's install callback.
package org.apkplug.Bundle;

import org.osgi.framework.Bundle;

public interface InstallCallback {
	int FAILED = 0;
	int INSTALLED = 1;
	/** The installed bundle of that name is as new or newer; it is given and stays. */
	int NOT_NEWER = 2;

	/** bundle is null when status is FAILED. */
	void callback(int status, Bundle bundle);
}
