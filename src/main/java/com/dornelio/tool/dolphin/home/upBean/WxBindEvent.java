/*
 * Payload holding a wxcode string given to the constructor, which can be read and replaced through
 * its getter and setter.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class WxBindEvent extends BaseEvent {

    String wxcode;

    public WxBindEvent(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
