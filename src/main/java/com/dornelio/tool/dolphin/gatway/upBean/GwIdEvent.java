/*
 * Wraps one gateway id in a BaseEvent subclass; the id is given at construction and may be
 * replaced through its setter.
 */
package com.dornelio.tool.dolphin.gatway.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class GwIdEvent extends BaseEvent{
    String gwId;

    public GwIdEvent(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }
}
