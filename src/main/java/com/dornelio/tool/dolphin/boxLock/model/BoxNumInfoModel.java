package com.dornelio.tool.dolphin.boxLock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Response holding the box lock password just created.
 */
public class BoxNumInfoModel extends BaseModel {
    private BoxNumInfoBean numInfo;

    public BoxNumInfoBean getNumInfo() {
        return numInfo;
    }
}
