package com.dornelio.tool.dolphin.blueLock.fingerKey.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;

/**
 * Registers a fingerprint enrolled on a lock. fingerKey is the id the lock gave the fingerprint;
 * startTime and endTime (seconds, as text) are set only for a time-limited one, account only
 * when it is given to another user.
 */
public class AddFingerEvent extends LockIdEvent {
    String account;
    String startTime;
    String endTime;
    String fingerName;
    String fingerKey;

    public AddFingerEvent(String lockId) {
        super(lockId);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFingerName(String fingerName) {
        this.fingerName = fingerName;
    }

    public String getFingerKey() {
        return fingerKey;
    }

    public void setFingerKey(String fingerKey) {
        this.fingerKey = fingerKey;
    }
}
