/*
 * Response model for fingerprint list requests. It wraps a FingerListInfoBean that carries a total
 * count string and the list of FingerInfoBean entries, and both list presenters hand that inner
 * bean to their views.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FingerListModel extends BaseModel {

    /**
     * Initialized so that the wrapper starts with a non-null info bean.
     */
    private FingerListInfoBean fingerListInfo = new FingerListInfoBean();

    public FingerListInfoBean getFingerListInfo() {
        return fingerListInfo;
    }

    public void setFingerListInfo(FingerListInfoBean fingerListInfo) {
        this.fingerListInfo = fingerListInfo;
    }

    public static class FingerListInfoBean {
        /**
         * The count is kept as a string and defaults to empty, and the list starts as an empty
         * ArrayList.
         */
        private String totalCount ="";
        private List<FingerInfoBean> fingerList = new ArrayList<>();

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<FingerInfoBean> getFingerList() {
            return fingerList;
        }

        public void setFingerList(List<FingerInfoBean> fingerList) {
            this.fingerList = fingerList;
        }

    }



}
