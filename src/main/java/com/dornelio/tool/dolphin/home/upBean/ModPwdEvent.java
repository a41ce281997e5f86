package com.dornelio.tool.dolphin.home.upBean;

import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Changes the login password. The caller passes the typed passwords; they are sent as their MD5
 * hashes, the form the login and sign-up send.
 */
public class ModPwdEvent extends BaseEvent {
    String oldPwd;
    String newPwd;

    public ModPwdEvent(String oldPwd, String newPwd) {
        this.oldPwd = Codec.MD5.md5(oldPwd);
        this.newPwd = Codec.MD5.md5(newPwd);
    }
}
