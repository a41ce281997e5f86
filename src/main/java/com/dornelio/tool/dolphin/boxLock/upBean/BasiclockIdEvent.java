/*
 * Base request bean holding a basic-lock id. AddBasicNumLockHighEvent and BaselockTimeEvent extend
 * it, so their requests carry that id.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class BasiclockIdEvent extends BaseEvent {

    private String basiclockId;

    public BasiclockIdEvent(String basiclockId) {
        this.basiclockId = basiclockId;
    }

    public String getBasiclockId() {
        return basiclockId;
    }

    public void setBasiclockId(String basiclockId) {
        this.basiclockId = basiclockId;
    }
}
