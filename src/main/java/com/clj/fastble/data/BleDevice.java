/*
 * Carries one scanned device between screens and callbacks as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR is what the platform
 * calls to rebuild an instance from a Parcel. The name and address getters fall back to null
 * instead of failing.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth LE device as found by a scan: the platform device, its signal strength and raw
 * advertisement, plus the values the app reads out of the advertisement (manufacturer number,
 * manufacturer key, use value) and a list-selection flag.
 */
public class BleDevice implements Parcelable {

    private BluetoothDevice mDevice;
    private byte[] mScanRecord;
    private int mRssi;
    private long mTimestampNanos;

    /**
     * The four fields below are never set by either public constructor, so a fresh scan result has
     * null, 0, 0 and false until the setters fill them.
     */
    private String manufacturerNumber;
    private int mYkey;
    private int useInt;
    private boolean check;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mScanRecord = scanRecord;
        mRssi = rssi;
        mTimestampNanos = timestampNanos;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to only one side,
     * or in another position, shifts every later read.
     */
    protected BleDevice(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mScanRecord = in.createByteArray();
        mRssi = in.readInt();
        mTimestampNanos = in.readLong();
        manufacturerNumber = in.readString();
        mYkey = in.readInt();
        useInt = in.readInt();
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
        // A null scan record is written as a marker and comes back as null from createByteArray,
        // so the round trip keeps null.
        dest.writeByteArray(mScanRecord);
        dest.writeInt(mRssi);
        dest.writeLong(mTimestampNanos);
        dest.writeString(manufacturerNumber);
        dest.writeInt(mYkey);
        dest.writeInt(useInt);
        // The boolean travels as byte 1 or 0 and is read back with != 0.
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    /**
     * The advertised name, or null when the device has none or the name may not be read.
     */
    public String getName() {
        if (mDevice == null) {
            return null;
        }
        // getName can throw SecurityException without the Bluetooth permission. Returning null
        // makes the device look unnamed instead of crashing the caller.
        try {
            return mDevice.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public int getRssi() {
        return mRssi;
    }

    public String getManufacturerNumber() {
        return manufacturerNumber;
    }

    public void setManufacturerNumber(String manufacturerNumber) {
        this.manufacturerNumber = manufacturerNumber;
    }

    public int getmYkey() {
        return mYkey;
    }

    public void setmYkey(int mYkey) {
        this.mYkey = mYkey;
    }

    public int getUseInt() {
        return useInt;
    }

    public void setUseInt(int useInt) {
        this.useInt = useInt;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
