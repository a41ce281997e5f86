/*
 * Caches the GATT connection, service and write and notify characteristics for one BLE device that
 * the FastBle BleManager is already handling. bleConnect fills these in by first fetching the
 * device's GATT from BleManager, then finding the service whose UUID matches
 * SampleGattAttributes.DATA_FOR_SERVICE, then picking the write and notify characteristics inside
 * it. It reads the services that the GATT already holds, so it can only find them after the
 * connection has discovered them. disConnect hands the stored device back to BleManager to close.
 */
package com.dornelio.tool.dolphin.util.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public class BleConnectHelper {
    private BluetoothGatt gatt;
    private BleDevice mBleDevice;
    private BluetoothGattService bluetoothGattService;
    /**
     * The two characteristic fields are public as well as having accessors, so code outside this
     * class can read them directly; bleConnect sets them to null at its start.
     */
    public BluetoothGattCharacteristic bluetoothGattCharacteristicNotify;
    public BluetoothGattCharacteristic bluetoothGattCharacteristicWrite;

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public BleDevice getmBleDevice() {
        return mBleDevice;
    }

    public void setmBleDevice(BleDevice mBleDevice) {
        this.mBleDevice = mBleDevice;
    }

    public BluetoothGattService getBluetoothGattService() {
        return bluetoothGattService;
    }

    public void setBluetoothGattService(BluetoothGattService bluetoothGattService) {
        this.bluetoothGattService = bluetoothGattService;
    }


    public BluetoothGattCharacteristic getBluetoothGattCharacteristicNotify() {
        return bluetoothGattCharacteristicNotify;
    }

    public void setBluetoothGattCharacteristicNotify(BluetoothGattCharacteristic bluetoothGattCharacteristicNotify) {
        this.bluetoothGattCharacteristicNotify = bluetoothGattCharacteristicNotify;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristicWrite() {
        return bluetoothGattCharacteristicWrite;
    }

    public void setBluetoothGattCharacteristicWrite(BluetoothGattCharacteristic bluetoothGattCharacteristicWrite) {
        this.bluetoothGattCharacteristicWrite = bluetoothGattCharacteristicWrite;
    }

    /**
     * Clears every cached reference before the lookup, so a lookup that fails never leaves the
     * previous device's service or characteristics behind.
     */
    public void bleConnect(BleDevice mBleDevice) {
        this.mBleDevice = mBleDevice;
        gatt = null;
        bluetoothGattService = null;
        bluetoothGattCharacteristicWrite = null;
        bluetoothGattCharacteristicNotify = null;
        gatt =  BleManager.getInstance().getBluetoothGatt(this.mBleDevice);
        List<BluetoothGattService> gattServices = gatt.getServices();
        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString().toUpperCase();
            Log.e("tag",SampleGattAttributes.DATA_FOR_SERVICE + ";" + uuid);
            // UUIDs are compared without regard to case, and each candidate is logged beside the
            // target to help trace mismatches.
            if (SampleGattAttributes.DATA_FOR_SERVICE.equalsIgnoreCase(uuid)){
                bluetoothGattService = gattService;
                break;
            }
        }
        // When no service matches, returns early with the write and notify characteristics
        // cleared.
        if (bluetoothGattService == null) {
            return;
        }
        List<BluetoothGattCharacteristic> gattCharacteristics = bluetoothGattService.getCharacteristics();
        // There is no break here, so if several characteristics share a matching UUID, the last
        // one in the list is kept.
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            String uuid = gattCharacteristic.getUuid().toString().toUpperCase();
            if (SampleGattAttributes.KBLE_CHARATERISTIC_WRITE_UUID.equalsIgnoreCase(uuid)) {
                this.bluetoothGattCharacteristicWrite = gattCharacteristic;
            }
            if (SampleGattAttributes.KBLE_CHARATERISTIC_NOTIFY_UUID.equalsIgnoreCase(uuid)) {
                this.bluetoothGattCharacteristicNotify = gattCharacteristic;
            }
        }

        if (null != this.bluetoothGattCharacteristicNotify && null == this.bluetoothGattCharacteristicWrite){
        }

    }

    /**
     * Does nothing unless a device was recorded by bleConnect or setmBleDevice, and it leaves the
     * cached GATT and characteristics in place.
     */
    public void disConnect() {
        if (this.mBleDevice!=null)
            BleManager.getInstance().disconnect(mBleDevice);
    }
}
