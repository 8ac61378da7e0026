/*
 * Bonds one BluetoothDevice at a time through a process-wide singleton. startPairing registers
 * PairingReceiver for bond-state and pairing-request broadcasts. If the "auto_pair" preference is
 * set, it stores the pin via reflection and starts a watcher thread; otherwise it asks for a bond.
 * The watcher polls the bond state once a second, up to ten times. It reports success through
 * notifyPaired while started is true, and in auto mode with the app in the background it may start
 * pairing again. started blocks further startPairing calls until stopPairing clears it.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bm.ui.bluetooth.cache.BluetoothReflection;
import com.bm.util.Logger;
import com.bm.util.Util;

/**
 *	蓝牙配对管理器
 */
public class PairingManager {

	public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	//需要配对的设备
	BluetoothDevice					device;
	//配对pin码
	private String 					pin;
	//配对回调
	private PairingListener			listener;
	//是否自动配对
	static boolean					autoPair = false;
	//是否已经注册配对广播
	private boolean 				started = false;
	//监控设备配对线程
	private Thread					watchThread;
	/**
	 * Static and set only by the first non-null context passed to getInstance; later contexts are
	 * ignored.
	 */
	private static Context      	context;
	//配对广播
	private BroadcastReceiver 		receiver = new PairingReceiver(this); 
	//首选项
	private static SharedPreferences 	prefs;
	//配对管理器实例
	private static PairingManager 		instance = new PairingManager();
	
	public interface PairingListener{
		
		//配对完成
		public void onPaired(BluetoothDevice device);
		//配对失败
		public void onPairFailed(BluetoothDevice device);
	}
	
	private PairingManager(){}
	
	/**	
	 * 获取配对管理器
	 */
	public static PairingManager getInstance(Context ctx){
		
		if(ctx == null){
			throw new RuntimeException("Context can not be null!");
		}
		if(context == null){
			context = ctx;
		}
		return instance;
	}
	
	/**
	 * 配对设备
	 * @param device 设备
	 * @param pwd 配对密码
	 */
	public void startPairing(BluetoothDevice device, String pwd) {
		// While started is true, a second call is ignored, even for another device or pin.
		if(!started){
			started = true;
			this.pin = pwd;
			this.device = device;
			//首选项
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Defaults to false, meaning a plain createBond request.
			autoPair = prefs.getBoolean("auto_pair",false);
			//注册广播
			IntentFilter intent = new IntentFilter();
			intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			intent.addAction(ACTION_PAIRING_REQUEST);
			context.registerReceiver(receiver, intent);
			if(autoPair){
				//自动配对
				pairDevice(device);
			}else{
				//非自动配对
				try {
					BluetoothReflection.createBond(BluetoothDevice.class, this.device);
				} catch (Exception e) {
					e.printStackTrace();
					notifyPairFailed(device);
				};
			}
		}
	}
	
	/**
	 * 取消配对请求
	 */
	public void stopPairing() {
		// In auto mode the receiver is kept, and started stays true, while the app is in the
		// background. This lets background pairing continue.
		if(!autoPair){
			started = false;
			Util.unregisterReceiverQuietly(context, receiver);
		}else{
			//应用在前台
			if(Util.isAppInForeground(context)){
				started = false;
				Util.unregisterReceiverQuietly(context, receiver);
			}
		}
	}
	
	/**
	 * 通知配对完成回调
	 */
	void notifyPaired(BluetoothDevice device) {
		if(listener!=null){
			listener.onPaired(device);
		}
	}
	
	/**
	 * 通知配对失败回调
	 */
	final void notifyPairFailed(BluetoothDevice device) {
		if(listener!=null){
			listener.onPairFailed(device);
		}
	}
	
	/**
	 * 配对指定设备
	 * @param device 设备
	 */
	final void  pairDevice(BluetoothDevice device){
		try {
			Logger.verbose("开始配对--------------------");
			BluetoothReflection.setPin(device.getAddress(), pin);
			// Interrupts the previous watcher so only one thread polls the bond state.
			if(watchThread != null && watchThread.isAlive()){
				//中断
				watchThread.interrupt();
			}
			//重新监控
			watchThread = new Thread(new PairingWatcher(device));
			watchThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设备是否已经绑定
	 */
	private boolean isBonded(BluetoothDevice device){
		
		return device.getBondState() == BluetoothDevice.BOND_BONDED;
	}
	
	/**
	 * 配对watcher
	 */
	class PairingWatcher implements Runnable {

		private int attempts = 0;
		private BluetoothDevice device;

		public PairingWatcher(BluetoothDevice device) {
			this.device=device;
		}

		@Override
		public void run() {
			// At most ten polls about a second apart, so roughly ten seconds per watcher. An
			// interrupt ends the loop early.
			while (attempts < 10 && !Thread.currentThread().isInterrupted()) {
				Logger.verbose("设备状态线程loop-----------");
				try {
					Logger.verbose("设备状态:"+device.getBondState());
					if(device.getBondState() == BluetoothDevice.BOND_BONDED){
						//已经被绑定，联接指定设备
						if(started){
							Logger.verbose("设备状态检查线程发现设备已经绑定,连接设备--------");
							notifyPaired(device);  
						}else{
							Logger.verbose("设备状态检查线程发现设备已经绑定,但是服务已经停止,取消连接。");
						}
						return;
					}else{
						Thread.sleep(1000L);
					}
				} catch (InterruptedException e) {
					// Restores the flag, so the loop ends and the retry below is skipped.
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
				attempts++;
			}
			//自动配对时,重新配对
			if(!Util.isAppInForeground(context) && 
					!Thread.currentThread().isInterrupted() && 
						!isBonded(this.device) && autoPair){
				pairDevice(device);
			}
		}
	}
}
