/*
 * Carries a lock-scoped request, with the lock id kept by LockIdEvent plus eleNote, an integer
 * eleType, start and end times as strings, and a loopHex string. The six-argument constructor
 * fills everything except account. The one-argument constructor leaves the strings null and
 * eleType 0 until the setters assign them.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;

public class AddEleLockEvent extends LockIdEvent {
    /**
     * Set by neither constructor; only setAccount assigns it.
     */
    String account;
    String eleNote;
    int eleType;
    String startTime, endTime;
    String loopHex;

    public AddEleLockEvent(String lockId, String eleNote, int eleType, String startTime, String endTime, String loopHex) {
        super(lockId);
        this.eleNote = eleNote;
        this.eleType = eleType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.loopHex = loopHex;
    }

    public AddEleLockEvent(String lockId) {
        super(lockId);
    }

    public String getEleNote() {
        return eleNote;
    }

    public void setEleNote(String eleNote) {
        this.eleNote = eleNote;
    }

    public int getEleType() {
        return eleType;
    }

    public void setEleType(int eleType) {
        this.eleType = eleType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoopHex() {
        return loopHex;
    }

    public void setLoopHex(String loopHex) {
        this.loopHex = loopHex;
    }
}
