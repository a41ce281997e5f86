/*
 * Serializable detail record for an all-in-one box lock, holding its name, box id, password count
 * and a lock-type code. The constructor from BoxLockSimple copies the name, id and count but not
 * the type.
 */
package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

public class BoxLockInfo implements Serializable {
    private String lockName="";
    private String boxId="";
    private int numCount=0;
    /**
     * Independent of LockDetails' own lockType. It stays 0 after construction from a BoxLockSimple
     * until setLockType is called.
     */
    private int lockType=0;

    public BoxLockInfo(){}

    public BoxLockInfo(BoxLockSimple boxLockSimple){
        this.lockName=boxLockSimple.getLockName();
        this.boxId=boxLockSimple.getBoxId();
        this.numCount=boxLockSimple.getNumCount();
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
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

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
