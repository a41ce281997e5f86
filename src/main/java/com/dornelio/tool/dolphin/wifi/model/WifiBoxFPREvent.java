/*
 * Adds a private index alongside the device id. This class gives index no accessor.
 */
package com.dornelio.tool.dolphin.wifi.model;

public class WifiBoxFPREvent extends WifiBoxEvent {
    private String index;

    public WifiBoxFPREvent(String deviceId, String index) {
        super(deviceId);
        this.index = index;
    }
}
