/*
 * Holds a list of EleBean entries on a BaseModel subclass, read and replaced through one getter
 * and setter pair.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.List;

public class AddEleModel extends BaseModel {

    private List<EleBean> eleInfoList;

    public List<EleBean> getEleInfoList() {
        return eleInfoList;
    }

    public void setEleInfoList(List<EleBean> eleInfoList) {
        this.eleInfoList = eleInfoList;
    }
}
