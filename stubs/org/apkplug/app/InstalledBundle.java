// Part of the apkplug stand-in: one installed bundle, an apk or jar file whose manifest may name it, version it and give its activator.
package org.apkplug.app;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

class InstalledBundle implements Bundle {
	private final SystemBundleContext context;
	private final File file;
	private final String name;
	private final String version;
	private final String activator;
	private int state = INSTALLED;

	InstalledBundle(SystemBundleContext context, File file, String version) throws BundleException {
		this.context = context;
		this.file = file;
		this.version = version;
		Attributes a = manifest(file);
		// Bundle-Name wins over Bundle-SymbolicName, though OSGi identifies bundles by the
		// symbolic name.
		String n = a.getValue("Bundle-Name");
		if (n == null) {
			n = a.getValue("Bundle-SymbolicName");
		}
		if (n == null) {
			n = file.getName();
			n = n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
		}
		name = n;
		activator = a.getValue("Bundle-Activator");
	}

	/** The file must be a zip (apk or jar); a missing manifest gives empty attributes. */
	private static Attributes manifest(File file) throws BundleException {
		try (JarFile jar = new JarFile(file)) {
			Manifest m = jar.getManifest();
			return m != null ? m.getMainAttributes() : new Attributes();
		} catch (IOException e) {
			throw new BundleException("not a bundle: " + file.getName(), e);
		}
	}

	static String manifestVersion(File file) throws BundleException {
		return manifest(file).getValue("Bundle-Version");
	}

	@Override
	public synchronized int getState() {
		return state;
	}

	@Override
	public synchronized void start() throws BundleException {
		if (state == ACTIVE) {
			return;
		}
		if (activator != null) {
			try {
				// Unlike OSGi, the activator gets the shared system context, not its own, and a
				// failed start leaves the state INSTALLED, not RESOLVED.
				ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
				((BundleActivator) loader.loadClass(activator).getDeclaredConstructor().newInstance()).start(context);
			} catch (Exception e) {
				throw new BundleException("cannot start " + name, e);
			}
		}
		state = ACTIVE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getLocation() {
		return file.getPath();
	}

	@Override
	public String toString() {
		return name + " " + version;
	}
}
