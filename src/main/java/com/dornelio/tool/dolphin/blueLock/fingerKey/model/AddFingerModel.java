/*
 * Response model for adding a fingerprint: the common BaseModel result plus the FingerInfoBean
 * returned for it.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class AddFingerModel extends BaseModel {
    private FingerInfoBean fingerInfo;

    public FingerInfoBean getFingerInfo() {
        return fingerInfo;
    }

    public void setFingerInfo(FingerInfoBean fingerInfo) {
        this.fingerInfo = fingerInfo;
    }

}
