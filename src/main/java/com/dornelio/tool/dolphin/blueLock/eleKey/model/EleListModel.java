/*
 * Wraps an EleListInfoBean holding a totalCount string and a list of EleBean entries. Both levels
 * start initialized, so getEleListInfo().getEleList() on a fresh model returns an empty list and
 * totalCount is "" until setters replace them.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class EleListModel extends BaseModel {

    private EleListInfoBean eleListInfo = new EleListInfoBean();

    public EleListInfoBean getEleListInfo() {
        return eleListInfo;
    }

    public void setEleListInfo(EleListInfoBean eleListInfo) {
        this.eleListInfo = eleListInfo;
    }

    public static class EleListInfoBean {

        private String totalCount;
        private List<EleBean> eleList;

        public EleListInfoBean() {
            totalCount = "";
            eleList = new ArrayList<>();
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<EleBean> getEleList() {
            return eleList;
        }

        public void setEleList(List<EleBean> eleList) {
            this.eleList = eleList;
        }
    }
}
