/*
 * Argument to the gateway rename call, pairing the gateway's id with its new name, both fixed at
 * construction.
 */
package com.dornelio.tool.dolphin.gatway.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class ModGateWayNameEvent extends BaseEvent {
    String gwId;
    String gwName;

    public ModGateWayNameEvent(String gwId, String gwName) {
        this.gwId = gwId;
        this.gwName = gwName;
    }
}
