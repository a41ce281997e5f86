/*
 * Carries one int eleStatus on a BaseModel subclass, explicitly initialized to 0.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class EleStatueModel extends BaseModel {

    int eleStatus = 0;

    public int getEleStatus() {
        return eleStatus;
    }

    public void setEleStatus(int eleStatus) {
        this.eleStatus = eleStatus;
    }
}
