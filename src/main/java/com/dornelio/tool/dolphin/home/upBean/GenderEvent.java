/*
 * Carries one user gender string as a payload that extends BaseEvent, with a getter and a setter
 * for the value.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class GenderEvent extends BaseEvent {

    String userGender;

    public GenderEvent(String userGender) {
        this.userGender = userGender;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }
}
