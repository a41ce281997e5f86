/*
 * Response for adding an RF card: BaseModel's status fields plus the card details returned by the
 * server.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class AddRfModel extends BaseModel {
    private RFInfoBean rfInfo;

    public RFInfoBean getRfInfo() {
        return rfInfo;
    }

    public void setRfInfo(RFInfoBean rfInfo) {
        this.rfInfo = rfInfo;
    }
}
