package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

/**
 * List-level Wi-Fi lock (lockType 9). power is the battery percentage as text.
 */
public class WifiLockSimple extends LockType implements Serializable {
    private String deviceId = "";
    private String deviceName = "";
    private String power = "0";

    public WifiLockSimple() {
    }

    /**
     * Copies the fields, lockType and groupId. The copy starts unselected.
     */
    public WifiLockSimple(WifiLockSimple simple) {
        this.deviceId = simple.getDeviceId();
        this.deviceName = simple.getDeviceName();
        this.power = simple.getPower();
        setLockType(simple.getLockType());
        setGroupId(simple.getGroupId());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPower() {
        return power;
    }
}
