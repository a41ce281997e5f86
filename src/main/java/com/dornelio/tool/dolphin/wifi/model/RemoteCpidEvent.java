/*
 * Request event that adds a cpid value to the device id held by WifiBoxEvent.
 */
package com.dornelio.tool.dolphin.wifi.model;

public class RemoteCpidEvent extends WifiBoxEvent {

    public String cpid;

    public RemoteCpidEvent(String deviceId, String cpid) {
        super(deviceId);
        this.cpid = cpid;
    }
}
