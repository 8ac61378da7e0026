// Stand-in for the Bluetooth device plug-in's bundle activator: registers its strategy provider as an apkplug service.
package com.forufamily.btplugin;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import java.util.Hashtable;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put("serviceName", "strategyProvider");
		context.registerService("android.os.IBinder", new StrategyProvider(), props);
	}
}
