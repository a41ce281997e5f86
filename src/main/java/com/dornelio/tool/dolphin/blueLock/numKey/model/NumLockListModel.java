/*
 * Response model for a page of numeric passwords, wrapping a total count and a list of NumInfoBean
 * in a nested bean.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;

import java.util.ArrayList;
import java.util.List;

public class NumLockListModel extends BaseModel {

    /**
     * The defaults give a fresh model an empty bean with an empty count string and an empty list,
     * so readers get no null unless a setter is given one.
     */
    private NumListInfoBean numListInfo = new NumListInfoBean();

    public NumListInfoBean getNumListInfo() {
        return numListInfo;
    }

    public void setNumListInfo(NumListInfoBean numListInfo) {
        this.numListInfo = numListInfo;
    }

    public static class NumListInfoBean {

        private String totalCount = "";
        private List<NumInfoBean> numList = new ArrayList<>();

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<NumInfoBean> getNumList() {
            return numList;
        }

        public void setNumList(List<NumInfoBean> numList) {
            this.numList = numList;
        }
    }
}
