/*
 * Keeps one static list of DeviceProxy entries, shared by every instance, and mirrors it as JSON
 * in a file under the app's files directory. After injection, an instance with an empty list
 * starts a background load. That load replaces the list and then sets the loaded flag under the
 * lock. save and remove first wait for that flag, change the list, and rewrite the whole file.
 * save never adds a device that is already cached or whose deviceType is already cached.
 */
package com.bm.ui.bluetooth.cache;

import com.zenvemex.app.BMApplication;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.bean.DeviceProxy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean
public class DeviceCache {

	//设备列表
    private static List<DeviceProxy>  devices = new ArrayList<DeviceProxy>();
    @App
    protected BMApplication app;
    //缓存文件
    private static File cacheFile;
    //缓存文件名称
    private static String cacheFileName = "/devicecache.json";
    //缓存锁
    private static final Object lock = new Object();
    //缓存是否已加载
    private static boolean loaded;
    
    
    @AfterInject
    protected void init(){
    	// Because the list is static, an instance created after a load that found devices skips
    	// loading. An empty cache makes every new instance load again.
    	if (Util.isCollectionEmpty(devices)) {
    		loadCache();
    	}
    }
	/**
	 * 设备是否存在缓存中
	 * @param dp
	 * @return
	 */
	public boolean contains(DeviceProxy dp){
		if(dp != null && !Util.isCollectionEmpty(devices)){
			for(DeviceProxy device : devices){
				if(device.same(dp)){
					return true;
				}
			}
		}
		return false;
	}
		
	/**
	 * 缓存设备到本地，设备已存在或已有相同类型的设备时不保存
	 * @param device
	 */
	public void save(DeviceProxy device){
		Logger.verbose("缓存设备："+Util.toJson(device));
		if(device != null && device.bean!=null){
			// Waiting first matters because loadCache assigns a new list, which would drop a
			// device added before the load finished.
			awaitLoad();
			if(devices == null){
				devices = new ArrayList<DeviceProxy>();
			}
			// Locks the cache so the check and the add happen together.
			synchronized (lock) {
				// For example, with a cached device of type 2, a new device of type 2 is skipped
				// even when same() is false for it.
				if (!contains(device) && !containsSameType(device)) {
					Logger.verbose("保存设备:"+Util.toJson(device));
					devices.add(device);
					writeToFile();
				}
			}
		}
	}
	
	/**
	 * 删除指定设备
	 * @param device
	 */
	public void remove(DeviceProxy device){
		if(device != null && device.bean!=null){
			synchronized (lock) {
			awaitLoad();
			if(!Util.isCollectionEmpty(devices)){
				for(Iterator<DeviceProxy> itr=devices.iterator();itr.hasNext(); ){
					DeviceProxy deviceTemp = itr.next();
					// Both same() and an equal deviceType must hold, so a same() match of another
					// type stays.
					if(deviceTemp.same(device) &&
							deviceTemp.bean.deviceType == device.bean.deviceType){
						itr.remove();
					}
				}
				// Runs whenever the list is non-empty, even if nothing matched.
				writeToFile();
			}
			}
		}
	}
	
	/**
	 * 是否包含相同类型设备
	 * @param device
	 * @return
	 */
	private boolean containsSameType(DeviceProxy device){
		if(!Util.isCollectionEmpty(devices)){
			for(DeviceProxy pro : devices){
				DeviceBean bean = pro.bean;
				Logger.verbose("已缓存设备类型："+bean.deviceType +"  设备类型:"+device.bean.deviceType);
				if(bean.deviceType == device.bean.deviceType){
					Logger.verbose("相同类型的设备");
					return true;
				}
			}
		}else{
			Logger.verbose("设备列表为空");
		}
		Logger.verbose("没有相同类型的设备");
		return false;
	}
	/**
	 * 等待缓存加载完成
	 */
	private void awaitLoad(){
		synchronized (lock) {
			// Loops so a wakeup before loaded is set waits again. On interrupt it restores the
			// flag and returns with the cache possibly still unloaded.
			while (!loaded) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
	/**
	 * 写入文件
	 */
	private void writeToFile(){
		if(devices!=null){
			Logger.verbose("将缓存设备写入文件");
			// Serialises the entire list each time rather than the changed entry.
			Util.writeToFile(cacheFile, Util.toJson(devices), false);
		}
	}
	
	/**
	 * 获取已经缓存的设备
	 * @return
	 */
	public List<DeviceProxy> getDevices()
	{
		// Copies the references into a new list, so callers can add or remove without touching the
		// cache.
		List<DeviceProxy> result = new ArrayList<DeviceProxy>();
		if(!Util.isCollectionEmpty(devices)){
			for(DeviceProxy pro : devices){
				result.add(pro);
			}
		}
		return result;
	}
	
	/**
	 * 缓存设备初始化
	 */
	@Background
	protected void loadCache(){
		Logger.verbose("设备缓存初始化---------------------");
		synchronized (lock) {
		try {
		// The file lives in the app's internal files directory.
		cacheFile = new File(app.getFilesDir(), cacheFileName);
		if(!cacheFile.exists()){
			try {
				cacheFile.createNewFile();
				// Writes the current in-memory list into the new file so the read below has JSON
				// to parse.
				writeToFile();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		try {
			FileInputStream in = new FileInputStream(cacheFile);
			String listJson = Util.readString(in);
			devices=Util.getGson().fromJson(listJson, new DeviceListToken(this).getType());
			System.out.println("设备缓存数量："+devices.size());
		} catch (Exception e) {
		}
		} finally {
			// In finally, so waiters are released even when creating or reading the file throws.
			loaded = true;
			lock.notifyAll();
		}
		}
	}
}
