package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Looks a user up by account (phone number or e-mail) to share a key with.
 */
public class SearchEvent extends BaseEvent {
    String account;

    public SearchEvent(String account) {
        this.account = account;
    }
}
