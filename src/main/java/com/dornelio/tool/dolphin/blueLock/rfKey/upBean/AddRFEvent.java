package com.dornelio.tool.dolphin.blueLock.rfKey.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;

/**
 * Registers an RF card enrolled on a lock. rfKey is the id the lock gave the card; startTime and
 * endTime (seconds, as text) are set only for a time-limited one, account only when it is given
 * to another user.
 */
public class AddRFEvent extends LockIdEvent {
    String account;
    String startTime;
    String endTime;
    String rfName;
    String rfKey;

    public AddRFEvent(String lockId) {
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

    public void setRfName(String rfName) {
        this.rfName = rfName;
    }

    public String getRfKey() {
        return rfKey;
    }

    public void setRfKey(String rfKey) {
        this.rfKey = rfKey;
    }
}
