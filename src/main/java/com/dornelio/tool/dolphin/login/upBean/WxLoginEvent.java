/*
 * Carries wxcode and device_token plus t, in whole seconds, and a random salt from 0 to 99999,
 * both set by the constructor exactly as in LoginEvent.
 */
package com.dornelio.tool.dolphin.login.upBean;

import cn.droidlover.xdroidmvp.event.IBus;

public class WxLoginEvent extends IBus.AbsEvent {

    String t;
    String salt;
    String wxcode;

    String device_token;

    public WxLoginEvent(String wxcode, String device_token) {
        t=System.currentTimeMillis()/1000+"";
        salt = (int)(Math.random()*100000) + "";
        this.wxcode = wxcode;
        this.device_token = device_token;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    /**
     * Second accessor pair over the same wxcode field, so getWxCode and getWxcode always return
     * the same value.
     */
    public String getWxCode() {
        return wxcode;
    }

    public void setWxCode(String wxc) {
        this.wxcode = wxc;
    }


    @Override
    public int getTag() {
        return 0;
    }
}
