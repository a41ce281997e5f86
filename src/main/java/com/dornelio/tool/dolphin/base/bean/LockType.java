/*
 * Adds a numeric lock-type code and a selection flag, starting at 0 and false, on top of GroupId.
 * BasicLockSimple and BoxLockSimple inherit both. The listed codes match the branches in
 * LockDetails.getLock, where 0 and any unlisted code produce an UnknowDevice.
 */
package com.dornelio.tool.dolphin.base.bean;

public class LockType extends GroupId {
    private int lockType=0;
    // 1-蓝牙锁
    // 2-网关锁
    // 3-电子锁
    // 5-基础锁
    // 6-一体锁
    // 8-wifi箱子
    // 9-wifi锁
    // 10-猫眼

    private boolean isSelect=false;
    public LockType(){}

    /**
     * Overrides a supertype method, so code holding the supertype reads this subclass's stored
     * code.
     */
    @Override
    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
