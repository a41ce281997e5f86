/*
 * Carries one package-access int eleStatus on a BaseModel subclass; it defaults to 0.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class EleStopModel extends BaseModel {

    int eleStatus;

    public int getEleStatus() {
        return eleStatus;
    }

    public void setEleStatus(int eleStatus) {
        this.eleStatus = eleStatus;
    }
}
