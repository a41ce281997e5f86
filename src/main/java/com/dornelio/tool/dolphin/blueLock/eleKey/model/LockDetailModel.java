/*
 * Wraps one LockInfo on a BaseModel subclass; it starts as a new LockInfo, so getLockInfo returns
 * non-null unless set to null.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.LockInfo;

public class LockDetailModel extends BaseModel {

    private LockInfo lockInfo = new LockInfo();

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }
}
