/*
 * Pairs with one classic Bluetooth device and then connects to it, handing the socket streams to
 * the data strategy. start records the device, registers for bond-state and pairing-request
 * broadcasts and calls bindDevice: a bonded device is connected at once, while an unbonded one
 * gets auto-pairing plus a thread that polls the bond state each second and connects once bonded.
 * The connection runs on a ConnectThread whose success callback runs the strategy on that thread
 * and closes the socket afterwards. stop unregisters the receiver, interrupts the poller, detaches
 * and cancels the connect thread and sets the stopped flag.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.ui.bluetooth.cache.PairingHelper;
import com.bm.ui.bluetooth.linsteners.OnConnectFailedListener;
import com.bm.ui.bluetooth.linsteners.OnConnectedListener;
import com.bm.util.Logger;
import com.bm.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 该service主要是用来配对指定的蓝牙设备。
 */
public class DeviceService extends BluetoothService implements OnConnectFailedListener, OnConnectedListener {

    public static final String PAIRING_REQUEST_ACTION = "android.bluetooth.device.action.PAIRING_REQUEST";

    private BroadcastReceiver bondReceiver;
    /**
     * The device of the current start; bond broadcasts of other devices are ignored.
     */
    BluetoothDevice device;
    private Thread bondThread;
    /**
     * Read by the bond-check thread to skip connecting or re-pairing after stop; start resets it
     * so the service can be started again.
     */
    private boolean stopped = false;
    private ConnectThread connectThread;

    public DeviceService(Context context) {
        super(context);
        bondReceiver = new BondStateReceiver(this);
    }

    /**
     * 开始处理
     */
    @Override
    public void start(DeviceProxy proxy) {

        stopped = false;
        Logger.verbose("DeviceService---------started");

        BluetoothDevice device = proxy.getDevice();
        this.device = device;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(PAIRING_REQUEST_ACTION);
        // The receiver is registered on each start and unregistered by stop or as soon as
        // connectDevice runs.
        context.registerReceiver(bondReceiver, filter);

        bindDevice(device);

    }

    /**
     * 停止阻塞操作
     */
    @Override
    protected void stop() {
        Util.unregisterReceiverQuietly(context, bondReceiver);
        if (bondThread != null) {
            bondThread.interrupt();
        }
        try {
            if (connectThread != null) {
                // Listeners are detached before cancelling so a connect that completes after this
                // point does not call back into the stopped service.
                connectThread.setOnConnectedListener((OnConnectedListener) null);
                connectThread.setOnConnectFailedListener((OnConnectFailedListener) null);
                connectThread.cancel();
                connectThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopped = true;
    }

    /**
     * 配对指定的device，如果已经配对，则直接连接，否则先进行配对。
     */
    protected void bindDevice(BluetoothDevice device) {

        Logger.verbose("bindDevice正确设备:" + device.getName());

        //设备是否配对
        if (isBonded(device)) {
            if (connectListener != null) {
                connectListener.onDeviceBound(device);
            }
            Logger.verbose("bindDevice该设备已经配对,开始连接");
            connectDevice(device);
        }
        //设备是否未配对
        else if (isUnbonded(device)) {
            try {
                Logger.verbose("bindDevice开始调用自动配对-------------");
                startPairing(device);
                Logger.verbose("bindDevice调用自动配对完成-------------");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 启动连接线程连接设备，若连接线程正在运行则不重复连接
     */
    final synchronized void connectDevice(BluetoothDevice device) {
        Logger.verbose("尝试链接设备-------------Thread:"+Thread.currentThread().getName());
        // Once connecting starts, bond and pairing-request broadcasts are no longer received.
        Util.unregisterReceiverQuietly(context, bondReceiver);
        // The synchronized method plus this liveness check keep the bond-check thread and other
        // callers from starting two connect threads at once.
        if (connectThread != null && connectThread.isAlive()) {
            Logger.verbose("链接线程正在运行，取消链接。");
            return;
        }
        Logger.verbose("开始链接设备---------------------");
        connectThread = new ConnectThread(device, true);
        connectThread.setOnConnectedListener(this);
        connectThread.setOnConnectFailedListener(this);
        connectThread.start();

    }


    private boolean isUnbonded(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_NONE;
    }

    private boolean isBonded(BluetoothDevice device) {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }


    /**
     * 开启自动配对线程
     */
    final void startPairing(BluetoothDevice device) {
        try {
            Logger.verbose("接受到配对广播--------------------");
            // Pairing is requested with the service PIN before polling starts; an older poller
            // still alive is interrupted, so it stops at its next loop check or sleep.
            PairingHelper.autoPair(device.getAddress(), pin);
            if (bondThread != null && bondThread.isAlive()) {
                bondThread.interrupt();
            }
            bondThread = new Thread(new BondCheckRunnable(device));
            bondThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 延迟检查设备状态，如果该设备状态已经绑定，而服务已经停止，则取消连接
     * 轮询十次后如果设备仍未绑定，则重新开启配对
     */
    class BondCheckRunnable implements Runnable {
        /**
         * Counts one-second polls; after ten, about ten seconds, the loop ends and the fallback
         * below decides whether to re-pair.
         */
        private int attempts = 0;
        private BluetoothDevice device;

        public BondCheckRunnable(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            while (attempts < 10 && !Thread.currentThread().isInterrupted()) {
                Logger.verbose("设备状态线程loop-----------");
                try {
                    Logger.verbose("设备状态:"+device.getBondState());
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        // A bond seen after stop is not acted on, so a stopped service does not
                        // reconnect.
                        if (!stopped) {
                            Logger.verbose("设备状态检查线程发现设备已经绑定,连接设备--------");
                            connectDevice(device);
                        } else {
                            Logger.verbose("设备状态检查线程发现设备已经绑定,但是服务已经停止,取消连接。");
                        }
                        return;
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // An interrupt from stop or from a newer startPairing ends the poller without
                    // the re-pair fallback.
                    return;
                } catch (Exception e) {
                    // Other exceptions are logged and still count as an attempt, so the loop keeps
                    // its ten-poll limit.
                    e.printStackTrace();
                }
                attempts++;
            }
            // After 10 polls without a bond, pairing is restarted only while the app is not in the
            // foreground, the service is not stopped and this thread was not interrupted.
            // startPairing then replaces this thread with a new one.
            if (!Util.isAppInForeground(context)) {
                if (!stopped && !Thread.currentThread().isInterrupted()) {
                    //如果当前设备不是绑定状态，则继续配对
                    if (!isBonded(device)) {
                        startPairing(device);
                    }
                }
            }
        }

    }

    @Override
    public void onConnectionFailed() {
        Logger.verbose("连接设备失败");
        if (connectListener != null) {
            connectListener.onConnectionFailed();
        }
    }

    @Override
    public void onConnected(BluetoothSocket socket, BluetoothDevice device, String mSocketType) {
        if (connectListener != null) {
            connectListener.onDeviceConnected(device);
        }
        InputStream is;
        OutputStream os;
        try {
            is = socket.getInputStream();
            os = socket.getOutputStream();
            if (strategy != null) {
                try {
                    strategy.setIOBluetooth(new StreamIOBluetooth(is, os));
                    strategy.setOnDataProcessedListener(dataListener);
                    strategy.process();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                notifyStrategyFinish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The socket is closed once processing ends or fails, so each connection serves a
            // single strategy run.
            Util.closeQuietly(socket);
        }
    }
}
