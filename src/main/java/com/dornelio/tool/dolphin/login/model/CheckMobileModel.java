/*
 * A data model extending BaseModel with one string field, isMobileReg, read and written through a
 * getter and setter.
 */
package com.dornelio.tool.dolphin.login.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class CheckMobileModel extends BaseModel {
    private String isMobileReg;

    public String getIsMobileReg() {
        return isMobileReg;
    }

    public void setIsMobileReg(String isMobileReg) {
        this.isMobileReg = isMobileReg;
    }
}
