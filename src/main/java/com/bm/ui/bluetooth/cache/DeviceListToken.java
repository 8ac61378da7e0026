/*
 * Gives Gson the generic List<DeviceProxy> type, so the JSON array parses into DeviceProxy
 * elements.
 */
package com.bm.ui.bluetooth.cache;

import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * DeviceProxy 类型解析
 *
 */
class DeviceListToken extends TypeToken<List<DeviceProxy>> {
	final DeviceCache owner;

	DeviceListToken(DeviceCache owner) {
		this.owner = owner;
	} 
}
