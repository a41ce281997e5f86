/*
 * Response for RF card list requests: BaseModel's status plus an RfListInfoBean with the total
 * count and the cards. The wrapper, count and list all start non-null and empty, so callers get an
 * empty list rather than null unless a setter stores null.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RFListModel extends BaseModel {

    private RfListInfoBean rfListInfo =new RfListInfoBean();

    public RfListInfoBean getRfListInfo() {
        return rfListInfo;
    }

    public void setRfListInfo(RfListInfoBean rfListInfo) {
        this.rfListInfo = rfListInfo;
    }

    public static class RfListInfoBean {
        /**
         * The count is kept as text, default "", not as a number.
         */
        private String totalCount ="";
        private List<RFInfoBean> rfList = new ArrayList<>();

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<RFInfoBean> getRfList() {
            return rfList;
        }

        public void setRfList(List<RFInfoBean> rfList) {
            this.rfList = rfList;
        }

    }
}
