package com.dornelio.tool.dolphin.boxLock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a box lock's passwords. numListInfo and its list start non-null, so a fresh model
 * reads as an empty page.
 */
public class BoxNumModel extends BaseModel {
    private NumListInfoBean numListInfo = new NumListInfoBean();

    public NumListInfoBean getNumListInfo() {
        return numListInfo;
    }

    public static class NumListInfoBean {
        private List<BoxNumInfoBean> numList = new ArrayList<>();

        public List<BoxNumInfoBean> getNumList() {
            return numList;
        }
    }
}
