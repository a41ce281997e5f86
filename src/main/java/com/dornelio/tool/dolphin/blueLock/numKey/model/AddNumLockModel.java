/*
 * Response model for one numeric password: it adds a NumInfoBean, which stays null until
 * setNumInfo is called, to the common BaseModel fields.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;

public class AddNumLockModel extends BaseModel {

    private NumInfoBean numInfo;

    public NumInfoBean getNumInfo() {
        return numInfo;
    }

    public void setNumInfo(NumInfoBean numInfo) {
        this.numInfo = numInfo;
    }

}
