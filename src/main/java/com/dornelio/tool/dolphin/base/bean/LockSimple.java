package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

/**
 * List-level Bluetooth or gateway lock (lockType 1 or 2). lockEnergy is the battery percentage as
 * text.
 */
public class LockSimple extends LockType implements Serializable {
    private String lockId = "";
    private String lockName = "";
    private String lockEnergy = "";

    public LockSimple() {
    }

    /**
     * Copies the fields, lockType and groupId. The copy starts unselected.
     */
    public LockSimple(LockSimple lockSimple) {
        setLockId(lockSimple.getLockId());
        setLockName(lockSimple.getLockName());
        setLockEnergy(lockSimple.getLockEnergy());
        setLockType(lockSimple.getLockType());
        setGroupId(lockSimple.getGroupId());
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockEnergy() {
        return lockEnergy;
    }

    public void setLockEnergy(String lockEnergy) {
        this.lockEnergy = lockEnergy;
    }
}
