/*
 * Login event holding u, p, an optional wxrd and a device token, plus t and salt, both set at
 * construction. The two parameterized constructors fill t and salt the same way; the no-argument
 * constructor leaves every field null.
 */
package com.dornelio.tool.dolphin.login.upBean;

import cn.droidlover.xdroidmvp.event.IBus;

public class LoginEvent extends IBus.AbsEvent {

    String t;
    String salt;
    String u;
    String p;
    String device_token;
    String wxrd;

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

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public LoginEvent(String u,String p,String device_token) {
        // Whole seconds since the epoch as a decimal string: 1700000000123 ms / 1000 gives
        // "1700000000".
        t=System.currentTimeMillis()/1000+"";
        // Integer from 0 to 99999 with no leading zeros, so a random value of 0.0421 gives "4210"
        // (four digits).
        salt = (int)(Math.random()*100000) + "";
        this.u = u;
        this.p = p;
        this.device_token = device_token;
    }


    public LoginEvent(String u, String p, String wxrd,String device_token) {
        t=System.currentTimeMillis()/1000+"";
        salt = (int)(Math.random()*100000) + "";
        this.u = u;
        this.p = p;
        this.wxrd = wxrd;
        this.device_token = device_token;
    }


    public LoginEvent() {
    }

    @Override
    public int getTag() {
        return 0;
    }
}
