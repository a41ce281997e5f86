/*
 * Extends LockIdEvent by handing the lock id to its constructor, and adds a lock name and a lock
 * note. Callers can read or replace both through the accessors, and each string is stored exactly
 * as it was passed.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;

public class ModLockEvent extends LockIdEvent {
    String lockName;
    String lockNote;

    public ModLockEvent(String lockId, String lockName, String lockNote) {
        super(lockId);
        this.lockName = lockName;
        this.lockNote = lockNote;
    }


    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockNote() {
        return lockNote;
    }

    public void setLockNote(String lockNote) {
        this.lockNote = lockNote;
    }
}
