package com.dornelio.tool.dolphin.home.model;

/**
 * Content of a device's QR label: the kind of device ("ble", "basic") and its id.
 */
public class QRModel {
    private String type = "";
    private String deviceId = "";

    public String getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
