/*
 * Extends the index-bearing event with a private key_name, so a rename request carries the device
 * id, index and new name.
 */
package com.dornelio.tool.dolphin.wifi.model;

public class WifiBoxRenameEvent extends WifiBoxFPREvent {
    private String key_name;

    public WifiBoxRenameEvent(String deviceId, String index, String key_name) {
        super(deviceId, index);
        this.key_name = key_name;
    }
}
