/*
 * Builds a minimal plug-in package on disk and installs it through PluginManager. It checks the
 * package appears in the manager's list after a PluginRefreshEvent, and then as text on the
 * plug-in list screen. A bundle's name shows as an item's title and its version as the item's name
 * property. The host's queued work is run once before the manager is fetched.
 */
package com.bm.plugin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bm.callback2.PlayerViewModel;
import com.bm.data.entity.event.PluginRefreshEvent;
import com.bm.ui.plugin.PluginListActivity_;
import com.zenvemex.app.BMApplication;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** Plug-ins: installed from a file into the app's framework, then listed by the refresh and the plug-in screen. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	/**
	 * The archive holds only a manifest carrying Bundle-Name and Bundle-Version. Manifest-Version
	 * is set because java.util.jar writes no main attributes without it.
	 */
	private static File bundleFile(String name, String version) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Bundle-Name", name);
		manifest.getMainAttributes().putValue("Bundle-Version", version);
		// The .apk suffix is only on the temporary file name; the contents are a plain jar.
		File file = File.createTempFile(name, ".apk");
		new JarOutputStream(new FileOutputStream(file), manifest).close();
		return file;
	}

	/**
	 * The title holds the bundle name and the name property holds its version, so both must match
	 * for a hit.
	 */
	private static boolean listed(PluginManager plugins, String name, String version) {
		for (PlayerViewModel item : plugins.getPlugins()) {
			if (name.equals(item.titleProperty().get()) && version.equals(item.nameProperty().get())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anInstalledBundleIsListedByTheRefreshAndThePluginScreen() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = BMApplication.getInstance();
		host.idle(java.time.Duration.ZERO);
		PluginManager plugins = PluginManager_.getInstance_(app);

		plugins.installPlugin(bundleFile("fetal_heart_plugin", "1.2").getPath(), "fetal_heart_plugin");
		// The list is checked only after the refresh event is posted, polling until the new item
		// shows.
		EventBus.getDefault().post(new PluginRefreshEvent());
		assertTrue(host.waitFor(() -> listed(plugins, "fetal_heart_plugin", "1.2")));

		Activity screen = host.launch(new Intent(app, PluginListActivity_.class));
		// The screen text is gathered from the whole decor view: first it waits for the name, then
		// it checks once for the version.
		assertTrue(host.waitFor(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("fetal_heart_plugin")));
		assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("1.2"));
	}
}
