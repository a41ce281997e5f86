package com.dornelio.tool.dolphin.blueLock.lock.upBean;

/**
 * Lock id plus the phone's time zone offset in seconds (DateUnit.getZoneInt), sent when a lock is
 * added so the server can set the lock's clock.
 */
public class TimeZoneLockIdEvent extends LockIdEvent {
    int zone;

    public TimeZoneLockIdEvent(String lockId, int zone) {
        super(lockId);
        this.zone = zone;
    }
}
