package com.dornelio.tool.dolphin.boxLock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Response of /app/basiclock/number: the 15-digit code the server generated for a basic lock,
 * which the user types on the lock's keypad.
 */
public class RnumberModel extends BaseModel {
    private String rnumber = "";

    public String getRnumber() {
        return rnumber;
    }
}
