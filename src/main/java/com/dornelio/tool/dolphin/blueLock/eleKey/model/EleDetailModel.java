/*
 * Wraps one EleInfo on a BaseModel subclass; it starts as a new EleInfo, so getEleInfo is non-null
 * unless set to null.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.EleInfo;

public class EleDetailModel extends BaseModel {

    private EleInfo eleInfo = new EleInfo();

    public EleInfo getEleInfo() {
        return eleInfo;
    }

    public void setEleInfo(EleInfo eleInfo) {
        this.eleInfo = eleInfo;
    }
}
