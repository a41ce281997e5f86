package com.dornelio.tool.dolphin.gatway.upBean;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

/**
 * Request for one page of the user's gateways.
 */
public class GateWayEvent extends BasePageEvent {

    public GateWayEvent(String pageNum, String pageSize) {
        super(pageNum, pageSize);
    }
}
