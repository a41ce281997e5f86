/*
 * Response model for a gateway's details: one GwInfoBean with its network fields and the list of
 * locks bound to it. Every field starts as "" or an empty list, and gwInfo starts non-null, so a
 * fresh instance reads as empty rather than null.
 */
package com.dornelio.tool.dolphin.gatway.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of one gateway: its network state and the locks bound to it.
 */
public class GateWayInfoModel extends BaseModel {
    /**
     * Created up front, so getGwInfo returns an empty bean until it is filled.
     */
    private GwInfoBean gwInfo = new GwInfoBean();

    public GwInfoBean getGwInfo() {
        return gwInfo;
    }

    /**
     * isConnect is "1" while the gateway is online; rrs is the Wi-Fi signal strength as text.
     */
    public static class GwInfoBean {
        private String ip = "";
        private String isConnect = "";
        private String mac = "";
        private String netName = "";
        private String rrs = "";
        /**
         * Locks bound to this gateway. The list starts empty, not null, so callers can iterate it
         * without a check.
         */
        private List<LockListBean> lockList = new ArrayList<>();

        public String getIp() {
            return ip;
        }

        public String getIsConnect() {
            return isConnect;
        }

        public String getMac() {
            return mac;
        }

        public String getNetName() {
            return netName;
        }

        public String getRrs() {
            return rrs;
        }

        public List<LockListBean> getLockList() {
            return lockList;
        }

        /**
         * Holds only id, name and note as text. MqttMessageModel.LockListBean is a separate class
         * that also has binded and check.
         */
        public static class LockListBean {
            private String lockId = "";
            private String lockName = "";
            private String lockNote = "";

            public String getLockId() {
                return lockId;
            }

            public String getLockName() {
                return lockName;
            }

            public String getLockNote() {
                return lockNote;
            }
        }
    }
}
