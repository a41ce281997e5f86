/*
 * Request event that pairs a device id with the new device_name.
 */
package com.dornelio.tool.dolphin.wifi.model;

public class WifiBoxNameEvent extends WifiBoxEvent {

    public String device_name;

    public WifiBoxNameEvent(String deviceId, String device_name) {
        super(deviceId);
        this.device_name = device_name;
    }
}
