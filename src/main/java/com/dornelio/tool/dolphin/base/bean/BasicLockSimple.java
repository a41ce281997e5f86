/*
 * Serializable list entry for a basic lock. It adds an id, name, password count, device number and
 * type string to the lock-type code and selection flag inherited from LockType. The copy
 * constructor builds a duplicate through the setters, so values set by a setter in a subclass
 * would take effect there too.
 */
package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

public class BasicLockSimple extends LockType implements Serializable {
    private String basiclockId="";
    private String lockName="";
    private int numCount=0;
    private String device_no="";// 通讯连接设备ID
    private String basic_type="";

    public BasicLockSimple(){}
    /**
     * Includes the inherited lock type through setLockType. The selection flag is not copied and
     * starts false, as the LockType default.
     */
    public BasicLockSimple(BasicLockSimple basiclockSimple){
        setBasiclockId(basiclockSimple.getBasiclockId());
        setLockName(basiclockSimple.getLockName());
        setLockType(basiclockSimple.getLockType());
        setNumCount(basiclockSimple.getNumCount());
        setDevice_no(basiclockSimple.getDevice_no());
        setBasic_type(basiclockSimple.getBasic_type());
    }

    /**
     * Returns the raw stored value with no fallback. BasicLockInfo.getDevice_no, by contrast,
     * substitutes the lock id when this value is empty.
     */
    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getBasiclockId() {
        return basiclockId;
    }

    public void setBasiclockId(String basiclockId) {
        this.basiclockId = basiclockId;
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

    public String getBasic_type() {
        return basic_type;
    }

    public void setBasic_type(String basic_type) {
        this.basic_type = basic_type;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }
}
