/*
 * Carries just a gwId on top of BaseEvent; the constructor sets it and the setter can change it.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class LockSearchEvent extends BaseEvent {
    String gwId;

    public LockSearchEvent(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }
}
