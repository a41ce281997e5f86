/*
 * One electronic-key entry of the device list, built by deserialization or the empty constructor
 * and filled through the setters. The copy constructor gives a group's lockList its own instance.
 * Every field starts as an empty string, so a getter returns null only after null is set.
 */
package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

/**
 * List-level electronic key (lockType 3): the key eleId opens lock lockId.
 */
public class EleSimple extends LockType implements Serializable {
    private String lockId = "";
    private String eleId = "";
    private String eleName = "";
    private String lockEnergy = "";

    public EleSimple() {
    }

    /**
     * Copies the fields, lockType and groupId. The copy starts unselected.
     */
    public EleSimple(EleSimple eleSimple) {
        setLockId(eleSimple.getLockId());
        setEleId(eleSimple.getEleId());
        setEleName(eleSimple.getEleName());
        setLockEnergy(eleSimple.getLockEnergy());
        // lockType and groupId are declared in the parent classes, so they are copied through the
        // inherited setters rather than read as fields here.
        setLockType(eleSimple.getLockType());
        setGroupId(eleSimple.getGroupId());
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getEleId() {
        return eleId;
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }

    public String getEleName() {
        return eleName;
    }

    public void setEleName(String eleName) {
        this.eleName = eleName;
    }

    public String getLockEnergy() {
        return lockEnergy;
    }

    public void setLockEnergy(String lockEnergy) {
        this.lockEnergy = lockEnergy;
    }
}
