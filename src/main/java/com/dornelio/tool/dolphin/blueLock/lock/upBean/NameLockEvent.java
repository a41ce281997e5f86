/*
 * Carries a number and a lock name, while the device number is handed to the DeviceNoEvent
 * constructor.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.bean.DeviceNoEvent;

public class NameLockEvent extends DeviceNoEvent {
    String number;
    String lockName;

    /**
     * The device number comes last here but goes to the parent first; all three arguments are
     * strings, so callers must keep the order.
     */
    public NameLockEvent(String number, String lockName, String deviceNo) {
        super(deviceNo);
        this.number = number;
        this.lockName = lockName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }
}
