package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/**
 * Result of a characteristic write. Data longer than one packet is sent in packets, and
 * onWriteSuccess is called for each one (current counts from 1 to total).
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
