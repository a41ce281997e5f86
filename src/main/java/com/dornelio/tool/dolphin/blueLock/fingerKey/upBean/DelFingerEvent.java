package com.dornelio.tool.dolphin.blueLock.fingerKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Event that carries only the fingerId of the fingerprint to delete.
 */
public class DelFingerEvent extends BaseEvent {
    String fingerId;

    public DelFingerEvent(String fingerId) {
        this.fingerId = fingerId;
    }
}
