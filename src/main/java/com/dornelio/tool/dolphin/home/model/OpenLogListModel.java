package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.List;

/**
 * Holds one page of open logs: a text totalCount and a list of OpenMessInfo entries, wrapped in
 * OpenlogListInfoBean.
 */
public class OpenLogListModel extends BaseModel {
    private OpenlogListInfoBean openlogListInfo;

    public OpenlogListInfoBean getOpenlogListInfo() {
        return openlogListInfo;
    }

    public void setOpenlogListInfo(OpenlogListInfoBean openlogListInfo) {
        this.openlogListInfo = openlogListInfo;
    }

    public static class OpenlogListInfoBean {

        /**
         * Both fields start null; totalCount is a String, so a caller must parse it for arithmetic
         * and must check openlogList before iterating it.
         */
        private String totalCount;
        private List<OpenMessInfo> openlogList;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<OpenMessInfo> getOpenlogList() {
            return openlogList;
        }

        public void setOpenlogList(List<OpenMessInfo> openlogList) {
            this.openlogList = openlogList;
        }

    }
}
