/*
 * Adds a gwId to the page number and size, which are passed unchanged to BasePageEvent; the setter
 * can change the gwId after construction.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

public class LockListEvent extends BasePageEvent {

    String gwId;

    public LockListEvent(String pageNum, String Size, String gwId) {
        super(pageNum, Size);
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }
}
