/*
 * Serializable detail record for one basic lock: name, lock id, password count, device number and
 * a type string. An instance starts empty or is filled from a BasicLockSimple. The device-number
 * getter falls back to the lock id whenever no device number is stored.
 */
package com.dornelio.tool.dolphin.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BasicLockInfo implements Serializable {
    private String lockName="";
    private String basiclockId="";
    private int numCount=0;
    private String device_no="";
    private String basic_type="";

    public BasicLockInfo(){}
    /**
     * Copies five values from the list entry. The lockType and selection flag that BasicLockSimple
     * inherits from LockType are not carried over, because this class has no such fields.
     */
    public BasicLockInfo(BasicLockSimple basicLockSimple){
        this.lockName=basicLockSimple.getLockName();
        this.basiclockId=basicLockSimple.getBasiclockId();
        this.numCount=basicLockSimple.getNumCount();
        this.device_no=basicLockSimple.getDevice_no();
        this.basic_type=basicLockSimple.getBasic_type();
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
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

    public String getBasic_type() {
        return basic_type;
    }

    public void setBasic_type(String basic_type) {
        this.basic_type = basic_type;
    }

    public String getDevice_no() {
        // TextUtils.isEmpty counts both null and "" as empty. For example, basiclockId "A1" with
        // device_no "" returns "A1", while device_no "D9" returns "D9".
        if (TextUtils.isEmpty(device_no)){
            return basiclockId;
        }else {
            return device_no;
        }
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }
}
