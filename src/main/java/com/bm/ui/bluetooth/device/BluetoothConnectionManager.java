/*
 * Singleton that finds a supported Bluetooth measuring device and connects to it.
 * loadSupportedDevices keeps the device descriptions of one type, taken from a strategy provider
 * looked up through OSGi. startManager then registers an adapter-state receiver, asks the user to
 * enable Bluetooth if needed and starts BluetoothDiscoveryService with this object as listener.
 * Found devices become DeviceProxy entries; one entry is saved and connected at once, several go
 * to a chooser dialog. connectDevice picks a GATT or classic connection and a matching data
 * strategy, and connection callbacks are forwarded to the caller's listener.
 */
package com.bm.ui.bluetooth.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.zenvemex.app.BMApplication;
import com.bm.data.entity.event.ProcessFinishedEvent;
import com.bm.ui.bluetooth.IStrategyProvider;
import com.bm.ui.bluetooth.adapter.DeviceAdapter;
import com.bm.ui.bluetooth.exception.BluetoothException;
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.UserData;
import com.bm.ui.bluetooth.cache.BluetoothHelper;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnDiscoveryListener;
import com.bm.ui.bluetooth.linsteners.OnLocaleStrategyFinishListener;
import com.bm.ui.bluetooth.linsteners.OnServiceStateChangeListener;
import com.bm.ui.bluetooth.pairing.BluetoothService;
import com.bm.ui.bluetooth.pairing.DeviceService;
import com.bm.ui.bluetooth.pairing.GattConnection;
import com.bm.ui.bluetooth.strategy.IDataStrategy;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.zenvemex.ui.components.ActionSheetDialog;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class BluetoothConnectionManager implements DialogInterface.OnClickListener, OnConnectListener,
		OnDiscoveryListener, OnLocaleStrategyFinishListener {


	/**
	 * Static and overwritten by every getInstance call; toasts, dialogs, receivers and connections
	 * all use the latest value, and showDeviceChooser casts it to Activity.
	 */
	protected static Context appContext;
	protected static BMApplication app = BMApplication.getInstance();

	/**
	 * Descriptions of the supported devices of the type chosen in loadSupportedDevices;
	 * matchDevice checks each found device against them in list order.
	 */
	private static List<DeviceBean> deviceBeans;
	/**
	 * Matches from the current scan, keyed in practice by address; code that changes it
	 * synchronizes on the list itself.
	 */
	private static List<DeviceProxy> deviceProxies;

	private OnServiceStateChangeListener serviceStateListener;

	private static boolean initialized = false;

	private static BluetoothConnectionManager instance = new BluetoothConnectionManager();


	private BluetoothDiscoveryService discoveryService;
	private OnDataProcessedListener dataListener;
	private OnConnectListener connectListener;
	private IStrategyProvider strategyProvider;

	private BluetoothService pairingHandler;

	private DeviceBean currentDevice;

	/**
	 * Blocks a second startManager while a session runs; reportError, stopManager and
	 * restartManager clear it.
	 */
	private boolean connecting = false;
	private Dialog enableDialog;

	private BroadcastReceiver stateReceiver = new StateReceiver(this);
	/**
	 * The context the state receiver was registered with, so stopManager unregisters it there even
	 * if appContext has since been replaced.
	 */
	private Context receiverContext;

	private BluetoothConnectionManager() {
	}


	/**
	 * Throws BluetoothException when the hardware has no Bluetooth; the lists are only created
	 * when null, so repeated calls keep their contents.
	 */
	public static BluetoothConnectionManager getInstance(Context ctx) {
		appContext = ctx;
		if (!initialized) {
			checkSupport();
		}
		return instance;
	}


	protected static void checkSupport() {
		if (!BluetoothHelper.isBluetoothSupported())
			throw new BluetoothException("当前设备不支持蓝牙功能");
		if (deviceBeans == null)
			deviceBeans = new ArrayList<DeviceBean>();
		if (deviceProxies == null)
			deviceProxies = new ArrayList<DeviceProxy>();
	}

	/**
	 * Must follow getInstance, which creates deviceBeans. If the provider lookup fails,
	 * fetchSupportedDevices returns null, the loop throws, and the catch reports the error,
	 * leaving the list empty.
	 */
	public void loadSupportedDevices(DeviceType deviceType) {
		synchronized (deviceBeans) {
			deviceBeans.clear();
		}
		try {
			List<DeviceBean> allDevices = fetchSupportedDevices();
			for (DeviceBean mDeviceBean : allDevices)
				if (mDeviceBean.deviceType == deviceType)
					deviceBeans.add(mDeviceBean);
			Util.logObject(deviceBeans);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(e.getMessage());
		}
	}

	/**
	 * The binder found under the serviceName filter is turned into the AIDL interface and kept in
	 * strategyProvider, which findStrategy needs later; any failure yields null.
	 */
	private List<DeviceBean> fetchSupportedDevices() {
		BundleContext bundleContext = app.frameworkInstance.getSystemBundleContext();
		String filter = "(serviceName=strategyProvider)";
		OSGIServiceAgent agent = new OSGIServiceAgent(bundleContext, IBinder.class, filter,
				OSGIServiceAgent.real_time);
		List<DeviceBean> devices = null;
		try {
			strategyProvider = IStrategyProvider.Stub.asInterface((IBinder) agent.getService());
			devices = strategyProvider.getSupportedDevices();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devices;
	}


	/**
	 * Requires a non-empty deviceBeans; otherwise it only logs and returns.
	 */
	public void startManager() throws Exception {
		Logger.verbose("ServiceManager -------------------------- start");
		if (Util.isCollectionEmpty(deviceBeans)) {
			reportError("在开始之前，请先调用load方法加载可支持的设备列表");
			return;
		}
		if (connecting)
			return;


		// The state receiver is registered before the enable check, so it is in place even when
		// the method returns early to show the dialog.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		appContext.registerReceiver(stateReceiver, intentFilter);
		receiverContext = appContext;
		// connecting stays false here, so once the user has enabled Bluetooth a later startManager
		// call can proceed.
		if (!ensureBluetoothEnabled()) {
			return;
		}
		connecting = true;

		discoveryService = BluetoothDiscoveryService.getInstance(appContext);
		discoveryService.setOnDiscoveryListener(this);
		discoveryService.startDiscovery();
		if (serviceStateListener != null)
			serviceStateListener.onServiceStart();
	}

	public void stopManager() {
		stopServices();
		if (receiverContext != null) {
			Util.unregisterReceiverQuietly(receiverContext, stateReceiver);
			receiverContext = null;
		}
		connecting = false;
	}

	/**
	 * connecting must be cleared first, or startManager would return at once without starting a
	 * new scan.
	 */
	final void restartManager() {
		stopServices();
		connecting = false;
		try {
			startManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void stopServices() {
		if (discoveryService != null)
			discoveryService.stopDiscovery();
		if (pairingHandler != null)
			pairingHandler.cancel();
		if (serviceStateListener != null)
			serviceStateListener.onServiceStop();
	}

	/**
	 * Only logs and clears connecting; discovery, the connection and the receiver are left
	 * running.
	 */
	private void reportError(String error) {
		Logger.verbose("" + error);
		connecting = false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case Dialog.BUTTON_POSITIVE:
				if (!BluetoothHelper.getAdapter().enable()) {
					Toast.makeText(appContext, "打开蓝牙设备失败", Toast.LENGTH_SHORT).show();
					reportError("打开蓝牙设备失败");
				} else {
					Toast.makeText(appContext, "打开蓝牙设备成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case Dialog.BUTTON_NEGATIVE:
				reportError("用户取消打开蓝牙设备");
				break;
		}
		dialog.dismiss();
	}


	private boolean ensureBluetoothEnabled() {
		if (BluetoothHelper.getAdapter().isEnabled())
			return true;
		else
			showEnableDialog();
		return false;
	}


	protected void showEnableDialog() {
		System.out.println("mContext is null:" + (appContext == null));
		// Any earlier dialog is closed so only one is on screen; the dialog cannot be dismissed
		// without a button, and both buttons route to onClick.
		if (enableDialog != null && enableDialog.isShowing())
			enableDialog.dismiss();
		enableDialog = new AlertDialog.Builder(appContext).setTitle("蓝牙设备状态")
				.setMessage("打开蓝牙，允许“最美妈咪”应用程序连接到配件?").setPositiveButton("打开", this).setNegativeButton("取消", this)
				.setCancelable(false).show();
	}

	@Override
	public void onDiscoveryStop() {
		Logger.verbose("发现服务停止");
	}

	/**
	 * stopServices stops the scan, cancels any connection and tells the state listener; connecting
	 * stays set.
	 */
	@Override
	public void onDiscoveryError(String message) {
		Logger.verbose("发现服务出现错误:" + message);
		stopServices();
	}

	@Override
	public void onDiscoveryStart() {
		// Each scan starts with an empty match list.
		synchronized (deviceProxies) {
			deviceProxies.clear();
		}
	}

	@Override
	public void onFoundDevice(BluetoothDevice device) {
		logDevice(device);
		synchronized (deviceProxies) {
			DeviceProxy proxy = matchDevice(device);
			if (proxy != null && isNewDevice(proxy)) {
				deviceProxies.add(proxy);
				if (isValidDevice(proxy)) {
					deviceProxies.clear();
					deviceProxies.add(proxy);
					discoveryService.stopDiscovery();
					Logger.verbose("从onFoundDevice中调用onDiscoveryFinished------------");
					onDiscoveryFinished();
				}
			}
		}
	}


	private boolean isValidDevice(DeviceProxy proxy) {
		return true;
	}

	private boolean isNewDevice(DeviceProxy proxy) {
		for (DeviceProxy dp : deviceProxies) {
			if (dp.addr.equals(proxy.addr))
				return false;
		}
		return true;
	}


	/**
	 * Returns the proxy for the first description whose name matcher, device-type check and
	 * support check all pass; later descriptions are not tried.
	 */
	private DeviceProxy matchDevice(BluetoothDevice device) {
		final int localDeviceType = BluetoothHelper.getLocalDeviceType(appContext);
		Logger.verbose("local device type:" + localDeviceType);
		for (DeviceBean deviceBean : deviceBeans) {
			if (deviceBean.match(device.getName()) &&
					BluetoothHelper.isDeviceTypeMatch(device, localDeviceType) &&
					BluetoothHelper.isSupportedBy(device, deviceBean.support)) {
				return new DeviceProxy(deviceBean, device);
			}
		}
		return null;
	}

	@Override
	public void onDiscoveryFinished() {
		for (DeviceProxy proxy : deviceProxies)
			logProxy(proxy);
		if (Util.isCollectionEmpty(deviceProxies))
			try {
				discoveryService.startDiscovery();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else if (deviceProxies.size() == 1) {
            DeviceProxy deviceProxy = deviceProxies.get(0);
            BMApplication.getInstance().getBluetoothHelper().save(deviceProxy);
			Logger.verbose("发现服务结束且有效设备只有一个，链接设备------------");
			discoveryService.stopDiscovery();
			connectDevice(deviceProxies.get(0));
		} else
			showDeviceChooser(appContext, deviceProxies);
	}


	/**
	 * Proxies with the same address are merged by OR-ing their type bits, so types 1 and 2 for one
	 * address give 3 on the first proxy kept. The rebuilt list follows HashMap order, not
	 * discovery order.
	 */
	protected void mergeDuplicates() {
		synchronized (deviceProxies) {
			Map<String, DeviceProxy> uniqueProxies = new HashMap<String, DeviceProxy>();
			for (DeviceProxy deviceProxy : deviceProxies) {
				String addr = deviceProxy.addr;
				int type = deviceProxy.type;
				if (uniqueProxies.containsKey(addr)) {
					DeviceProxy proxy = uniqueProxies.get(addr);
					proxy.type |= type;
				} else {
					uniqueProxies.put(addr, deviceProxy);
				}
			}
			deviceProxies.clear();
			for (String addr : uniqueProxies.keySet())
				deviceProxies.add(uniqueProxies.get(addr));
		}
	}


	private void logProxy(DeviceProxy proxy) {
		Logger.verbose("DeviceProxy " + "name:" + proxy.name + " addr:" + proxy.addr + " bound:"
				+ proxy.bondState + " type:" + proxy.type);
	}

	/**
	 * getType exists only from API 18; older systems are logged as classic.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void logDevice(BluetoothDevice device) {
		int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			type = device.getType();
		}
		Logger.verbose("BluetoothDevice " + "name:" + device.getName() + " addr:" + device.getAddress() + " bound:"
				+ device.getBondState() + " type:" + type);
	}


	/**
	 * The listener holds the same list instance, so a tap indexes into whatever the list holds at
	 * that moment. An activity inside an ActivityGroup shows the dialog through its parent.
	 */
	private void showDeviceChooser(Context mContext, List<DeviceProxy> deviceProxies) {
		ActionSheetDialog chooser = new ActionSheetDialog(getDialogActivity((Activity) mContext));
		chooser.setCancelable(false);
		chooser.setTitle("请选择要连接的设备");
		DeviceAdapter adapter = new DeviceAdapter(mContext);
		adapter.setItems(deviceProxies);
		chooser.setAdapter(adapter, new DeviceSelectListener(this, deviceProxies));
		chooser.applyItemStyle();
		chooser.setPositiveButton(R.string.cancel, new CancelClickListener(this));
		chooser.show();
	}

	private Activity getDialogActivity(Activity mContext) {
		return mContext.getParent() instanceof ActivityGroup ? mContext.getParent() : mContext;
	}


	/**
	 * A BLE-capable device whose description has support of 2 or more gets a GattConnection and
	 * bleStrategy; otherwise, for example support 1, a DeviceService and the classic strategy are
	 * used. pairingHandler is replaced before the strategy is checked, so a missing strategy
	 * leaves the new handler unstarted. A failure to set user data is only logged, and the
	 * connection still starts.
	 */
	final void connectDevice(DeviceProxy selected) {
		Logger.verbose("启动设备服务--------------------");

		IDataStrategy strategy = null;
		if (BluetoothHelper.supportsBle(selected) && selected.bean.support >= 2) {
			pairingHandler = new GattConnection(appContext);
			strategy = findStrategy(selected.bean.bleStrategy);
		} else {
			pairingHandler = new DeviceService(appContext);
			strategy = findStrategy(selected.bean.strategy);
		}

		if (strategy == null) {
			reportError("无法获取正确的数据处理策略");
		} else {
			try {
				UserData userData = UserData.from(app.getCurrentUser());
				strategy.setUserData(userData);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			pairingHandler.setStrategy(strategy);
			currentDevice = selected.bean;
			pairingHandler.setOnConnectListener(this);
			pairingHandler.setPin(currentDevice.pin);
			pairingHandler.setOnDataProcessedListener(dataListener);
			pairingHandler.setOnStrategyFinishListener(this);
			// The device is started last, after the strategy, pin and listeners are in place.
			pairingHandler.start(selected);
		}
	}

	/**
	 * Returns null when no provider was fetched or the remote call fails.
	 */
	private IDataStrategy findStrategy(String strategyName) {
		IDataStrategy strategy = null;
		try {
			if (strategyProvider != null)
				strategy = strategyProvider.getStrategy(strategyName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return strategy;
	}

	/**
	 * The three connection callbacks are passed on unchanged to the listener set through
	 * setOnConnectListener, and dropped when none is set.
	 */
	@Override
	public void onConnectionFailed() {
		if (connectListener != null)
			connectListener.onConnectionFailed();
	}

	@Override
	public void onDeviceConnected(BluetoothDevice device) {
		if (connectListener != null)
			connectListener.onDeviceConnected(device);
	}

	@Override
	public void onDeviceBound(BluetoothDevice device) {
		if (connectListener != null)
			connectListener.onDeviceBound(device);
	}


	@Override
	public void onStrategyFinish() {
		if (currentDevice != null && currentDevice.dataType == DataProcessType.REALTIME)
			EventBus.getDefault().post(new ProcessFinishedEvent());

	}

	/**
	 * ONCE until a device has been connected.
	 */
	public DataProcessType getDataType() {
		return currentDevice != null ? currentDevice.dataType : DataProcessType.ONCE;
	}

	/**
	 * connectDevice reads this listener when it builds the connection, so it has to be set first;
	 * a later change does not reach a connection that is already running.
	 */
	public void setOnDataProcessedListener(OnDataProcessedListener listener) {
		Logger.verbose(getClass().getSimpleName() + ":setOnDataProcessedListener");
		this.dataListener = listener;
	}

	public void setOnConnectListener(OnConnectListener listener) {
		Logger.verbose(getClass().getSimpleName() + ":setOnConnectListener");
		this.connectListener = listener;
	}

	public void setOnServiceStateChangeListener(OnServiceStateChangeListener listener) {
		Logger.verbose(getClass().getSimpleName() + ":setOnServiceStateChangeListener");
		this.serviceStateListener = listener;
	}

}
