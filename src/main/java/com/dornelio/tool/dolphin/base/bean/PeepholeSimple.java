package com.dornelio.tool.dolphin.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * List-level peephole (cat-eye) device (lockType 10). deviceType is the product code sent as
 * "device_type" ("9" and "10" are boxes); power is the battery percentage as text.
 */
public class PeepholeSimple extends LockType implements Serializable {
    private String deviceId = "";
    private String deviceName = "";
    @SerializedName("device_type")
    private String deviceType = "";
    private String power = "0";

    public PeepholeSimple() {
    }

    /**
     * Copies the fields, lockType and groupId. The copy starts unselected.
     */
    public PeepholeSimple(PeepholeSimple simple) {
        this.deviceId = simple.getDeviceId();
        this.deviceName = simple.getDeviceName();
        this.deviceType = simple.getDeviceType();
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

    public String getDeviceType() {
        return deviceType;
    }

    public String getPower() {
        return power;
    }
}
