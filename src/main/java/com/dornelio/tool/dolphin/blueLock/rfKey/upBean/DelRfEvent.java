/*
 * Event carrying the id of an RF key to delete, given at construction.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class DelRfEvent extends BaseEvent {
    String rfId;

    public DelRfEvent(String rfId) {
        this.rfId = rfId;
    }
}
