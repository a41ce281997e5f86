package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Scan events, delivered on the main thread. onScanning reports each device once per scan.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /**
     * Called on timeout or cancelScan, with every device reported during the scan.
     */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
