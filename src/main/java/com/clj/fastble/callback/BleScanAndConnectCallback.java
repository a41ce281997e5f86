package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * Scans for the first device matching the scan rule, then connects to it with the connection
 * events of BleGattCallback.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /**
     * scanResult is null when nothing matched before the timeout. Otherwise the connect to this
     * same object starts right after.
     */
    public abstract void onScanFinished(BleDevice scanResult);
}
