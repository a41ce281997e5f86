package com.dornelio.tool.dolphin.boxLock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Response of the basic-lock time requests: the time code for the current time, which the user
 * types on the lock's keypad to set its clock.
 */
public class TimeNumberModel extends BaseModel {
    private String timeNumber = "";

    public String getTimeNumber() {
        return timeNumber;
    }
}
