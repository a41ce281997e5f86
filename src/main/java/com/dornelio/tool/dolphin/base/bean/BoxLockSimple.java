/*
 * Serializable list entry for an all-in-one box lock, adding a box id, name and password count to
 * the type code and selection flag from LockType.
 */
package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

public class BoxLockSimple extends LockType implements Serializable {
    private String boxId="";
    private String lockName="";
    private int numCount=0;

    public BoxLockSimple(){}
    /**
     * The inherited lock type is copied through setLockType, but the selection flag restarts at
     * false.
     */
    public BoxLockSimple(BoxLockSimple boxlockSimple){
        setBoxId(boxlockSimple.getBoxId());
        setLockName(boxlockSimple.getLockName());
        setLockType(boxlockSimple.getLockType());
        setNumCount(boxlockSimple.getNumCount());
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }
}
