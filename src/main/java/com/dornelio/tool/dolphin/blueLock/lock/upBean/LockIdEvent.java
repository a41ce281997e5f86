package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Request that names one lock by its id.
 */
public class LockIdEvent extends BaseEvent {
    String lockId;

    public LockIdEvent(String lockId) {
        this.lockId = lockId;
    }

    public String getLockId() {
        return lockId;
    }
}
