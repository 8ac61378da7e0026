/*
 * Base for the Bluetooth services; it holds the data strategy, pairing PIN, listeners and context
 * that subclasses use once start has been called with a device. Callers set the strategy and
 * listeners before start. cancel first cancels the strategy and then calls the subclass stop, and
 * subclasses call notifyStrategyFinish when processing ends.
 */
package com.bm.ui.bluetooth.pairing;

import android.content.Context;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnLocaleStrategyFinishListener;
import com.bm.ui.bluetooth.strategy.IDataStrategy;
import com.bm.util.Logger;

/**
 * 该类是蓝牙操作的基类
 */
public abstract class BluetoothService {

    /**
     * 处理数据的策略
     */
    protected IDataStrategy strategy;
    /**
     * Default PIN, which DeviceService passes to the auto-pairing helper unless setPin replaces it
     * before pairing starts.
     */
    protected String pin = "1234";
    protected OnDataProcessedListener dataListener;
    protected OnLocaleStrategyFinishListener strategyFinishListener;
    protected OnConnectListener connectListener;
    
    protected Context context;

    public BluetoothService(Context context) {
        this.context = context;
    }

    public void setStrategy(IDataStrategy strategy) {
        this.strategy = strategy;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setOnDataProcessedListener(OnDataProcessedListener listener) {
    	Logger.verbose(getClass().getSimpleName()+":setOnDataProcessedListener");
        this.dataListener = listener;
    }

    public void setOnConnectListener(OnConnectListener connectListener) {
    	Logger.verbose(getClass().getSimpleName()+":setOnConnectListener");
        this.connectListener = connectListener;
    }

    public void setOnStrategyFinishListener(OnLocaleStrategyFinishListener strategyFinishListener) {
    	Logger.verbose(getClass().getSimpleName()+":setOnStrategyFinishListener");
        this.strategyFinishListener = strategyFinishListener;
    }

    /**
     * 彻底清理服务的资源
     */
    public void cancel(){
        if(strategy != null){
            try {
                strategy.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // stop runs even when cancelling the strategy fails, and its exceptions are swallowed so a
        // failing stop does not escape cancel.
        try{
            stop();
        }
        catch(Exception e){}

    }

    /**
     * 开始处理
     */
    public abstract void start(DeviceProxy proxy);


    /**
     * 停止阻塞操作
     */
    protected abstract void stop();

    /**
     * 通知策略结束
     */
    protected void notifyStrategyFinish(){
        // Without a listener the end of a strategy is dropped silently.
        if(strategyFinishListener != null){
            strategyFinishListener.onStrategyFinish();
        }
    }
    
}
