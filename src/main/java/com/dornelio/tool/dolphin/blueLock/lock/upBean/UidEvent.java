/*
 * Adds a uid to the paged lock request built by LockPageEvent.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

public class UidEvent extends LockPageEvent {

    String uid;

    public UidEvent(String pageNum, String Size, String lockId, String uid) {
        super(pageNum, Size, lockId);
        this.uid = uid;
    }

}
