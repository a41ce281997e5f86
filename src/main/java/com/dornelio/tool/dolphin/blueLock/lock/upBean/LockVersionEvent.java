/*
 * Pairs a version string with the lock id passed to the parent class; the version is stored as
 * given, with no format check.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

public class LockVersionEvent extends LockIdEvent {
    String lockVersion;

    public LockVersionEvent(String lockId, String lockVersion) {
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
