package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Binds a lock found by a gateway to that gateway. binded is the lock's bound flag as the
 * gateway reported it ("0" free, "1" bound).
 */
public class AddLockEvent extends BaseEvent {
    String gwId;
    String lockId;
    String lockName;
    String binded;

    public AddLockEvent(String gwId, String lockId, String lockName, String binded) {
        this.gwId = gwId;
        this.lockId = lockId;
        this.lockName = lockName;
        this.binded = binded;
    }
}
