package com.dornelio.tool.dolphin.util.ble;

import android.util.SparseArray;

/**
 * Reads the manufacturer-specific data out of a raw BLE advertisement (length-type-value
 * structures, type 0xFF: a 16-bit little-endian company id, then the data).
 */
public class ScanRecordunit {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordunit(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * Company id to data, in advertisement order. Empty when there is none.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Parses as far as the structures are well formed; null gives an empty record.
     */
    public static ScanRecordunit parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> data = new SparseArray<>();
        if (scanRecord == null) {
            return new ScanRecordunit(data);
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            int dataLength = length - 1;
            if (type == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataLength >= 2) {
                int companyId = ((scanRecord[pos + 2] & 0xFF) << 8) | (scanRecord[pos + 1] & 0xFF);
                byte[] value = new byte[dataLength - 2];
                System.arraycopy(scanRecord, pos + 3, value, 0, value.length);
                data.put(companyId, value);
            }
            pos += length;
        }
        return new ScanRecordunit(data);
    }
}
