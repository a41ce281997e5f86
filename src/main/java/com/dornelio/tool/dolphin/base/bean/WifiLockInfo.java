/*
 * Holds the same lock data as WifiBoxInfo plus an rfCount, reusing WifiBoxInfo.RecordContent for
 * both record lists. The copy constructor fills only name, id and power.
 */
package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WifiLockInfo implements Serializable {
    public int fingerCount;
    public int numCount;
    public int digitCount;
    public int rfCount;
    public ArrayList<WifiBoxInfo.RecordContent> openlogList;
    public ArrayList<WifiBoxInfo.RecordContent> messageList;
    public String deviceName;
    public String deviceId;
    public String power;
    public String lockType;

    public WifiLockInfo() {
    }

    public WifiLockInfo(WifiLockSimple wifiLockSimple) {
        this.deviceName = wifiLockSimple.getDeviceName();
        this.deviceId = wifiLockSimple.getDeviceId();
        this.power = wifiLockSimple.getPower();
    }
}
