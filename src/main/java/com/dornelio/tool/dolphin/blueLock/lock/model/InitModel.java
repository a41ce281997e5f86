/*
 * Response model that ChooseBluetoothPresenter.addBtLock receives and, when the code is 0, passes
 * to the view's getDate. On top of BaseModel's fields it carries one InitInfoBean made of string
 * values and two string lists.
 */
package com.dornelio.tool.dolphin.blueLock.lock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.List;

public class InitModel extends BaseModel{

    /**
     * Stays null until set, so callers check it before reading any of its fields.
     */
    private InitInfoBean initInfo;

    public InitInfoBean getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitInfoBean initInfo) {
        this.initInfo = initInfo;
    }

    /**
     * Plain holder with no defaults. Every field, including both lists, stays null unless set, and
     * values are kept as strings without any parsing or checking.
     */
    public static class InitInfoBean {

        private String baseTime;
        private String swop8;
        private String swop9;
        private String plus8;
        private String plus9;
        private String deviceKey;
        /**
         * indexList and btKeyList are separate lists; nothing here ties their sizes or order to
         * each other.
         */
        private List<String> indexList;
        private List<String> btKeyList;

        public String getBaseTime() {
            return baseTime;
        }

        public void setBaseTime(String baseTime) {
            this.baseTime = baseTime;
        }

        public String getSwop8() {
            return swop8;
        }

        public void setSwop8(String swop8) {
            this.swop8 = swop8;
        }

        public String getSwop9() {
            return swop9;
        }

        public void setSwop9(String swop9) {
            this.swop9 = swop9;
        }

        public String getPlus8() {
            return plus8;
        }

        public void setPlus8(String plus8) {
            this.plus8 = plus8;
        }

        public String getPlus9() {
            return plus9;
        }

        public void setPlus9(String plus9) {
            this.plus9 = plus9;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public List<String> getIndexList() {
            return indexList;
        }

        public void setIndexList(List<String> indexList) {
            this.indexList = indexList;
        }

        public List<String> getBtKeyList() {
            return btKeyList;
        }

        public void setBtKeyList(List<String> btKeyList) {
            this.btKeyList = btKeyList;
        }
    }
}
