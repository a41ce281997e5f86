package com.dornelio.tool.dolphin.login.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Registers an account, or resets its password, with the SMS code sent to mobile. password is
 * the MD5 hash of the new password; wxrd links the account to a pending WeChat login.
 */
public class RegCodeEvent extends BaseEvent {
    String mobile;
    String code;
    String password;
    String wxrd;

    public RegCodeEvent(String mobile, String code, String password) {
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }

    public RegCodeEvent(String mobile, String code, String password, String wxrd) {
        this(mobile, code, password);
        this.wxrd = wxrd;
    }
}
