/*
 * An event holding just the new nickname, stored unchanged, unlike ModPwdEvent, which hashes its
 * values.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Changes the user's nickname.
 */
public class ModUserNameEvent extends BaseEvent {
    String userName;

    public ModUserNameEvent(String userName) {
        this.userName = userName;
    }
}
