/*
 * Extends LockIdEvent by passing the lock id up to its constructor, and adds a private lock
 * version string that is reached only through its getter and setter.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;

public class UpLockVersionEvent extends LockIdEvent {

    private String lockVersion;

    public UpLockVersionEvent(String lockId, String lockVersion) {
        super(lockId);
        this.lockVersion = lockVersion;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }
}
