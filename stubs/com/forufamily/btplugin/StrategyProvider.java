// Stand-in for the Bluetooth device plug-in's strategy provider: the device models it reads and a strategy per model.
package com.forufamily.btplugin;

import com.bm.ui.bluetooth.IStrategyProvider;
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.strategy.IDataStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Three models: a fetal Doppler on classic Bluetooth (SPP) reporting live, a BLE scale reporting
 * the settled weight once, and a BLE thermometer reporting live. Names are matched by prefix.
 */
class StrategyProvider extends IStrategyProvider.Stub {

	static final String SCALE_SERVICE = "0000ffb0-0000-1000-8000-00805f9b34fb";
	static final String SCALE_CHAR = "0000ffb2-0000-1000-8000-00805f9b34fb";
	static final String TEMP_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
	static final String TEMP_CHAR = "0000ffe1-0000-1000-8000-00805f9b34fb";

	@Override
	public List<DeviceBean> getSupportedDevices() {
		List<DeviceBean> beans = new ArrayList<DeviceBean>();
		beans.add(bean(DeviceType.FHR, 1, "FHR-.*", "fhr", null, "1234", DataProcessType.REALTIME, null, null));
		beans.add(bean(DeviceType.WT, 2, "SCALE-.*", null, "scale", "0000", DataProcessType.ONCE, SCALE_SERVICE, SCALE_CHAR));
		beans.add(bean(DeviceType.TEMP, 2, "TEMP-.*", null, "temp", "0000", DataProcessType.REALTIME, TEMP_SERVICE, TEMP_CHAR));
		return beans;
	}

	private static DeviceBean bean(DeviceType type, int support, String pattern, String strategy, String bleStrategy,
			String pin, DataProcessType dataType, String service, String characteristic) {
		DeviceBean b = new DeviceBean();
		b.deviceType = type;
		b.support = support;
		b.namePattern = pattern;
		b.strategy = strategy;
		b.bleStrategy = bleStrategy;
		b.pin = pin;
		b.dataType = dataType;
		b.serviceUUID = service;
		b.charUUID = characteristic;
		return b;
	}

	@Override
	public IDataStrategy getStrategy(String name) {
		if ("fhr".equals(name)) {
			return new FhrStrategy();
		} else if ("scale".equals(name)) {
			return new ScaleStrategy();
		} else if ("temp".equals(name)) {
			return new TempStrategy();
		}
		return null;
	}
}
