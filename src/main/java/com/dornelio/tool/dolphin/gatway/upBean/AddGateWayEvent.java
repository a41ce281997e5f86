/*
 * Holds the four values passed to the add-gateway call: gateway id, verification code, channel id
 * and name, all set through the constructor. Id, verification code and channel id can also be read
 * and replaced afterwards.
 */
package com.dornelio.tool.dolphin.gatway.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class AddGateWayEvent extends BaseEvent {
    String gwId;
    String gwVerCode;
    String gwChannelId;
    String gwName;

    /**
     * No value is checked here, so null or empty strings pass straight through to the request.
     */
    public AddGateWayEvent(String gwId, String gwVerCode, String gwChannelId, String gwName) {
        this.gwId = gwId;
        this.gwVerCode = gwVerCode;
        this.gwChannelId = gwChannelId;
        this.gwName = gwName;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGwVerCode() {
        return gwVerCode;
    }

    public void setGwVerCode(String gwVerCode) {
        this.gwVerCode = gwVerCode;
    }

    public String getGwChannelId() {
        return gwChannelId;
    }

    public void setGwChannelId(String gwChannelId) {
        this.gwChannelId = gwChannelId;
    }
}
