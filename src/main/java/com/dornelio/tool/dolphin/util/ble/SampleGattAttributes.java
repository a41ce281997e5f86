package com.dornelio.tool.dolphin.util.ble;

/**
 * The GATT UUIDs of the lock and the gateway. DATA_FOR_SERVICE and the two KBLE_* values are the
 * ones in use: the lock's, or the gateway's after setIsGatWay(true). The gateway has one
 * characteristic for both writes and notifications.
 */
public class SampleGattAttributes {

    /** Lock: data service, notify characteristic (with a CCCD descriptor), write characteristic. */
    public static final String LOCK_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String LOCK_NOTIFY = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String LOCK_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";

    /** Gateway: data service, and its write/notify characteristic (with a CCCD descriptor). */
    public static final String DATA_TO_SERVER_STRING_GATWAY = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String DATA_TO_CLIENT_STRING_GATWAY = "0000ffe1-0000-1000-8000-00805f9b34fb";

    public static String DATA_FOR_SERVICE = LOCK_SERVICE;
    public static String KBLE_CHARATERISTIC_NOTIFY_UUID = LOCK_NOTIFY;
    public static String KBLE_CHARATERISTIC_WRITE_UUID = LOCK_WRITE;

    private static SampleGattAttributes instance;

    public static synchronized SampleGattAttributes getInstance() {
        if (instance == null) {
            instance = new SampleGattAttributes();
        }
        return instance;
    }

    public void setIsGatWay(boolean isGatWay) {
        if (isGatWay) {
            DATA_FOR_SERVICE = DATA_TO_SERVER_STRING_GATWAY;
            KBLE_CHARATERISTIC_NOTIFY_UUID = DATA_TO_CLIENT_STRING_GATWAY;
            KBLE_CHARATERISTIC_WRITE_UUID = DATA_TO_CLIENT_STRING_GATWAY;
        } else {
            DATA_FOR_SERVICE = LOCK_SERVICE;
            KBLE_CHARATERISTIC_NOTIFY_UUID = LOCK_NOTIFY;
            KBLE_CHARATERISTIC_WRITE_UUID = LOCK_WRITE;
        }
    }
}
