// Part of the apkplug stand-in: the framework's bundle context, keeping each bundle as a file under <dir>/bundles/<id>/<version>/.
package org.apkplug.app;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SystemBundleContext implements BundleContext {
	private final File root;
	private final List<InstalledBundle> bundles = new ArrayList<InstalledBundle>();
	private final List<Object[]> services = new ArrayList<Object[]>();
	private int nextId = 1;

	SystemBundleContext(File dir) {
		root = new File(dir, "bundles");
		root.mkdirs();
		File[] ids = root.listFiles();
		if (ids == null) {
			return;
		}
		Arrays.sort(ids, (a, b) -> Integer.compare(idOf(a), idOf(b)));
		for (File id : ids) {
			File[] versions = id.listFiles();
			File[] files = versions != null && versions.length == 1 ? versions[0].listFiles() : null;
			if (idOf(id) > 0 && files != null && files.length == 1) {
				try {
					bundles.add(new InstalledBundle(this, files[0], versions[0].getName()));
					nextId = idOf(id) + 1;
				} catch (BundleException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static int idOf(File f) {
		try {
			return Integer.parseInt(f.getName());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public synchronized Bundle[] getBundles() {
		return bundles.toArray(new Bundle[0]);
	}

	@Override
	public synchronized Bundle installBundle(String location, InputStream input, String version) throws BundleException {
		File dir = new File(root, String.valueOf(nextId++));
		File file = new File(new File(dir, "tmp"), new File(location).getName());
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[16384];
			for (int n; (n = input.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			delete(dir);
			throw new BundleException("cannot install " + location, e);
		}
		try {
			String v = InstalledBundle.manifestVersion(file);
			File versionDir = new File(dir, v != null ? v : version != null ? version : "0");
			File target = new File(versionDir, file.getName());
			if (!file.getParentFile().renameTo(versionDir)) {
				throw new BundleException("cannot install " + location);
			}
			InstalledBundle bundle = new InstalledBundle(this, target, versionDir.getName());
			bundles.add(bundle);
			return bundle;
		} catch (BundleException e) {
			delete(dir);
			throw e;
		}
	}

	@Override
	public synchronized void uninstall(Bundle bundle) {
		if (bundles.remove(bundle)) {
			delete(new File(bundle.getLocation()).getParentFile().getParentFile());
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	@Override
	public synchronized void registerService(String clazz, Object service, Dictionary<String, ?> properties) {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("objectClass", clazz);
		if (properties != null) {
			for (String key : Collections.list(properties.keys())) {
				props.put(key, properties.get(key));
			}
		}
		services.add(new Object[] { props, service });
	}

	@Override
	public synchronized Object[] getServices(String filter) {
		List<Object> found = new ArrayList<Object>();
		int eq = filter != null ? filter.indexOf('=') : -1;
		if (eq > 0 && filter.startsWith("(") && filter.endsWith(")")) {
			String key = filter.substring(1, eq).trim();
			String value = filter.substring(eq + 1, filter.length() - 1).trim();
			for (Object[] s : services) {
				if (value.equals(String.valueOf(((Map<?, ?>) s[0]).get(key)))) {
					found.add(s[1]);
				}
			}
		}
		return found.toArray();
	}
}
