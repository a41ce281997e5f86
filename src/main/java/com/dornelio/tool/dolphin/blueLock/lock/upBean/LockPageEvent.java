/*
 * Pairs a lock id with the page number and size passed to BasePageEvent; with no accessor, only
 * same-package code reads the id.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

public class LockPageEvent extends BasePageEvent {
    String lockId;

    public LockPageEvent(String pageNum, String Size, String lockId) {
        super(pageNum, Size);
        this.lockId = lockId;
    }
}
