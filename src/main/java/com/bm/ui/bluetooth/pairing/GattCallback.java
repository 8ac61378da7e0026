/*
 * Drives a BLE GATT session for a GattConnection: on connect it discovers services and enables
 * notifications on every notify-capable characteristic of the configured service. Once the last
 * descriptor write completes, it points the connection's stream at the configured characteristic
 * and starts the strategy. Later notifications are pushed into the stream and announced to the
 * strategy. Connection-state changes reach the connection's listener unless the connection is
 * stopped, and strategy finish is passed on to the connection.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.RemoteException;

import com.bm.ui.bluetooth.linsteners.OnStrategyFinishListener;
import com.bm.util.Logger;
import com.bm.util.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

class GattCallback extends BluetoothGattCallback {

	final GattConnection connection;

	// Descriptor writes waiting to be issued; only one may be pending at a time.
	private final LinkedList<BluetoothGattDescriptor> pendingDescriptors = new LinkedList<BluetoothGattDescriptor>();
	
	GattCallback(GattConnection connection){
		this.connection = connection;
	}
	
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		Logger.verbose("onConnectionStateChange--status:"+status+" newStatus:"+newState);

		if(newState == BluetoothProfile.STATE_CONNECTED){
			if(connection.connectListener!=null && !connection.stopped){
				connection.connectListener.onDeviceConnected(connection.device);
			}
			Logger.verbose("蓝牙设备已经连接");
			// Service discovery is requested only after a STATE_CONNECTED change; its result
			// arrives later in onServicesDiscovered.
			Logger.verbose("开始查找设备:"+gatt.discoverServices());
		}
		else if(newState == BluetoothProfile.STATE_DISCONNECTED){
			Logger.verbose("蓝牙设备断开链接");
			if(connection.connectListener!=null && !connection.stopped){
				connection.connectListener.onConnectionFailed();
			}
		}
		else{
			Logger.verbose("蓝牙设备链接错误");
			if(connection.connectListener!=null && !connection.stopped){
				connection.connectListener.onConnectionFailed();
			}
		}
		
		super.onConnectionStateChange(gatt, status, newState);
	}
	
	
	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Logger.verbose("onServicesDiscovered--------------------"+Thread.currentThread().getName());
		String serviceUUID = connection.proxy.bean.serviceUUID;
		// Without a configured service UUID no descriptor writes are queued, so the strategy is
		// not started from here.
		if(Util.isNullString(serviceUUID)){
			return;
		}
		// Cleared so a repeated discovery does not mix in descriptors left over from an earlier
		// pass.
		pendingDescriptors.clear();
		List<BluetoothGattService> services = gatt.getServices();
		for(BluetoothGattService service:services){
			// The comparison uses the UUID's lower-case string form, so the configured value has
			// to match that form exactly.
			if(serviceUUID.equals(service.getUuid().toString())){
				List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
				for(BluetoothGattCharacteristic gattCharacteristic : characteristics) {
					int charaProp = gattCharacteristic.getProperties();
					// Only characteristics that support notify get notifications. Each one queues
					// its client configuration descriptor; the writes are issued one at a time.
					if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY){
						gatt.setCharacteristicNotification(gattCharacteristic, true);
						BluetoothGattDescriptor descriptor = gattCharacteristic
								.getDescriptor(UUID.fromString(connection.DESCRIPTOR_UUID));
						descriptor.setValue(
								BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						pendingDescriptors.add(descriptor);
					}
				}
				
			}
		}
		
		// Only the first write is issued here, and each onDescriptorWrite issues the next, because
		// GATT accepts one outstanding operation at a time. For example, three notify
		// characteristics queue three descriptors: this writes one, and the next two callbacks
		// write the rest.
		BluetoothGattDescriptor first = pendingDescriptors.poll();
		if(first!=null){
			gatt.writeDescriptor(first);
		}
		
		super.onServicesDiscovered(gatt, status);
	}
	
	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Logger.verbose("onDescriptorWrite--------------------------"+Thread.currentThread().getName());

		// A completion with descriptors still queued only advances the queue; the setup below runs
		// on the write that empties it.
		BluetoothGattDescriptor next = pendingDescriptors.poll();
		if(next!=null){
			gatt.writeDescriptor(next);
			super.onDescriptorWrite(gatt, descriptor, status);
			return;
		}

		String serviceUUID = connection.proxy.bean.serviceUUID;
		String charUUID = connection.proxy.bean.charUUID;
		if(Util.isNullString(serviceUUID) || Util.isNullString(charUUID) ){
			return;
		}

		BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(serviceUUID))
				.getCharacteristic(UUID.fromString(charUUID));
		if(characteristic!=null && connection.strategy!=null){
			//策略开始处理数据
			try {
				// The stream is attached to the strategy and given the configured characteristic
				// before process runs, so the characteristic is set before processing begins.
				connection.strategy.setIOBluetooth(connection.stream);
				connection.stream.setCharacteristic(characteristic);
				connection.strategy.setOnStrategyFinishListener(new StrategyFinishCallback());
				connection.strategy.process();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		super.onDescriptorWrite(gatt, descriptor, status);
	}
	
	
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		Logger.verbose("onCharacteristicChanged--------------------------"+Thread.currentThread().getName());

		if(connection.strategy!=null){
			//获取数据
			connection.stream.onCharacteristicChanged(characteristic);
			try {
				connection.strategy.onCharacteristicChanged();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		Logger.verbose("onCharacteristicRead-----------------------------"+Thread.currentThread().getName());

		super.onCharacteristicRead(gatt, characteristic, status);
	}
	
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		Logger.verbose("onCharacteristicWrite-----------------------------"+Thread.currentThread().getName());

		super.onCharacteristicWrite(gatt, characteristic, status);
	}

    /**
     * Binder stub passed to the strategy so that it can report completion back through the
     * connection.
     */
    class StrategyFinishCallback extends OnStrategyFinishListener.Stub {

        @Override
        public void onStrategyFinish() throws RemoteException {
            connection.notifyStrategyFinish();
        }
    }
}
