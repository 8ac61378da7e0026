/*
 * Holds a plugin's display data as observable RxProperty values, so views bound through the
 * PlayerViewModel interface update whenever a setter runs. The interface's generic accessors map
 * onto plugin fields: title to name, url to remote version, name to local version, description and
 * note to icon URL, and loading to installed. Two factories build an instance from either a cloud
 * AppModel or an installed Bundle, and each fills only the fields its source supplies. Status
 * starts at 0 and installed at false, and the other properties start empty.
 */
package com.bm.plugin2;

import com.apkplug.CloudService.Model.AppModel;
import com.bm.callback2.PlayerViewModel;
import com.ogaclejapan.rx.binding.RxProperty;

import org.osgi.framework.Bundle;

public class PluginInfo implements PlayerViewModel {

    private RxProperty<String> name = RxProperty.create();
    private RxProperty<String> remoteVersion = RxProperty.create();
    private RxProperty<String> localVersion = RxProperty.create();
    private RxProperty<String> iconUrl = RxProperty.create();
    private RxProperty<AppModel> model = RxProperty.create();
	/**
	 * Starts at 0, so the first setState OR begins with no flags set.
	 */
	private RxProperty<Integer> status = RxProperty.of(0);
	private RxProperty<Boolean> installed = RxProperty.of(false);

	@Override
	public RxProperty<String> titleProperty() {
		return name;
	}

	@Override
	public RxProperty<String> urlProperty() {
		return remoteVersion;
	}

	@Override
	public RxProperty<String> nameProperty() {
		return localVersion;
	}

	@Override
	public RxProperty<Integer> stateProperty() {
		return status;
	}

	@Override
	public RxProperty<String> descriptionProperty() {
		return iconUrl;
	}

	@Override
	public RxProperty<AppModel> appProperty() {
		return model;
	}

	@Override
	public RxProperty<Boolean> loadingProperty() {
		return installed;
	}

	@Override
	public void setTitle(String title) {
		name.set(title);
	}

	@Override
	public void setUrl(String url) {
		remoteVersion.set(url);
	}

	@Override
	public void setName(String name) {
		localVersion.set(name);
	}

	@Override
	public void setNote(String note) {
		iconUrl.set(note);
	}

	@Override
	public void setApp(AppModel app) {
		model.set(app);
	}

	// Status is a bit set: the given flags are added to the current ones
	@Override
	public void setState(int mask) {
		// Example: with status 2, setState(1) gives 3, and setState(0) leaves it unchanged; no
		// path in this class clears a flag.
		status.set(status.get() | mask);
	}

	@Override
	public void setLoading(boolean done) {
		installed.set(done);
	}

	/**
	 * Fills the remote-side fields and keeps the whole AppModel for appProperty. The local version
	 * stays unset.
	 */
	public static PluginInfo fromModel(AppModel model) {
        PluginInfo mapped = new PluginInfo();
        mapped.setTitle(model.getBundlename());
        mapped.setUrl(model.getBundlevarsion());
        mapped.setNote(model.getIconurl());
        mapped.setApp(model);
        return mapped;
    }
	
	/**
	 * Fills only the title and the local version. The remote version, icon URL and model stay
	 * empty.
	 */
	public static PluginInfo fromBundle(Bundle bundle) {
        PluginInfo mapped = new PluginInfo();
        mapped.setTitle(bundle.getName());
        mapped.setName(bundle.getVersion());
        return mapped;
    }

	@Override
	public String toString() {
		// Labels follow the field names, so the value set through setNote prints as IconUrl.
		return "Plugin [name=" + name.get() + ", RemoteVer=" + remoteVersion.get() + ", LocaleVer="
				+ localVersion.get() + ", IconUrl=" + iconUrl.get() + ", Model=" + model.get() + ", status=" + status.get()
				+ "]";
	}
	
}
