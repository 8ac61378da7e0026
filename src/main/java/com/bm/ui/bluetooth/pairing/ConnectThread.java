/*
 * Runs a blocking RFCOMM connection to one device on its own thread, retrying every three seconds
 * until a connect succeeds or cancel stops it. On success the socket, device and security label go
 * to the connected listener, which runs on this thread, and then the loop ends. cancel clears the
 * running flag and closes the current socket so a blocked connect returns and the loop exits.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.bm.ui.bluetooth.linsteners.OnConnectFailedListener;
import com.bm.ui.bluetooth.linsteners.OnConnectedListener;
import com.bm.util.Logger;

import java.io.IOException;
import java.util.UUID;

/**
 * 该类为蓝牙设备连接的线程。
 */
public class ConnectThread extends Thread {
    private static final String TAG = "ConnectThread";

    /**
     * 蓝牙串口服务(SPP)的UUID
     */
    protected static final UUID SECURE_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    protected static final UUID INSECURE_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Member fields

    private BluetoothSocket socket;
    private OnConnectedListener connectedListener;
    private OnConnectFailedListener connectFailedListener;
    private String securityType;
    private BluetoothDevice device;
    private boolean secure;
    /**
     * Cleared only by cancel; the loop checks it at the top of each retry, so a cancel during the
     * three-second sleep takes effect on the next check.
     */
    private boolean running = true;


    public ConnectThread(BluetoothDevice device, boolean secure) {

        this.device = device;
        this.securityType = secure ? "Secure" : "Insecure";
        this.secure = secure;

    }

    /**
     * 循环连接，直到连接成功或被取消
     */
    @Override
    public void run() {

        Log.i(TAG, "开始连接蓝牙设备，类型:" + securityType + " Thread:"+Thread.currentThread().getName());
        setName("ConnectThread" + securityType);

        int connectionCount = 0;

        while(running){
            Logger.verbose("连接线程loop");
            connectionCount++;
            try {
                socket = createSocket();
                // A null socket means createSocket logged and swallowed an IOException; throwing
                // here sends it into the same close, sleep and retry path as a failed connect.
                if (socket == null) {
                    throw new IOException("Socket Type: " + securityType + " create() failed");
                }
                Logger.verbose("createSocket--------------");
                socket.connect();
                Log.i(TAG, "连接成功！");
                if (connectedListener != null) {
                    connectedListener.onConnected(socket, device, securityType);
                }
                // The loop ends only after the listener returns, so any processing the listener
                // does on the socket runs before this thread exits.
                break;
            } catch (IOException e) {
                // Close the socket
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() " + securityType +
                            " socket during connection failure", e2);
                }
                try {
                    Logger.verbose("连接线程sleep");
                    // Fixed three-second pause between attempts; an interrupt during it is ignored
                    // and the loop continues.
                    Thread.sleep(3000L);
                } catch (Exception e1) {
                    // do nothing
                }
                Log.i(TAG, "连接失败,重试:" + connectionCount);
            }
        }

        Logger.verbose("线程退出-cancel:"+ !running+" Thread:"+Thread.currentThread().getName());
    }

    private BluetoothSocket createSocket() {
        BluetoothSocket s = null;
        try {
            s = secure ?
                    device.createRfcommSocketToServiceRecord(SECURE_UUID) :
                    device.createRfcommSocketToServiceRecord(INSECURE_UUID);
        } catch (IOException e) {
            Log.e(TAG, "Socket Type: " + securityType + "create() failed", e);
        }
        return s;
    }

    private void notifyConnectionFailed() {
        if (connectFailedListener != null) {
            connectFailedListener.onConnectionFailed();
        }
    }

    public void cancel() {
        running = false;
        try {
            // Copied to a local so the null check and the close act on the same socket even if the
            // connecting thread replaces the field meanwhile.
            BluetoothSocket s = socket;
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close() of connect " + securityType + " socket failed", e);
        }
    }

    public void setOnConnectedListener(OnConnectedListener listener) {
        this.connectedListener = listener;
    }

    public void setOnConnectFailedListener(OnConnectFailedListener listener) {
        this.connectFailedListener = listener;
    }
}
