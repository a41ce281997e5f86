package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Changes the login password; both values are the MD5 hashes the caller computed.
 */
public class ModPwdEvent extends BaseEvent {
    String oldPwd;
    String newPwd;

    public ModPwdEvent(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
