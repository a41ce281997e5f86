/*
 * Request event that adds a numId to the device id from WifiBoxEvent.
 */
package com.dornelio.tool.dolphin.wifi.model;

public class WifiLockNumModel extends WifiBoxEvent {
    public String numId;

    public WifiLockNumModel(String deviceId) {
        super(deviceId);
    }
}
