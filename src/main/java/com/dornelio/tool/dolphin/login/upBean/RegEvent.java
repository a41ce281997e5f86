/*
 * Carries a mobile number and t, the creation time in whole seconds since the epoch as a decimal
 * string; unlike the login events it has no salt.
 */
package com.dornelio.tool.dolphin.login.upBean;

import com.dornelio.tool.dolphin.base.event.Event;

public class RegEvent extends Event {

    String t;
    String mobile;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public RegEvent(String mobile) {
        t=System.currentTimeMillis()/1000+"";
        this.mobile = mobile;
    }
}
