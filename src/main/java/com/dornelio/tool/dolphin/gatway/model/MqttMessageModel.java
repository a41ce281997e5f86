package com.dornelio.tool.dolphin.gatway.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * MQTT reply of a gateway lock search: the locks found so far, and isFinish "1" once the search
 * is over.
 */
public class MqttMessageModel extends BaseModel {
    private String isFinish = "";
    private List<LockListBean> lockList = new ArrayList<>();

    public String getIsFinish() {
        return isFinish;
    }

    public List<LockListBean> getLockList() {
        return lockList;
    }

    /**
     * One lock the gateway found. binded is "0" when the lock is free to add; check is the row's
     * selection in the list, not sent by the gateway.
     */
    public static class LockListBean {
        private String lockId = "";
        private String lockName = "";
        private String binded = "";
        private boolean check = false;

        public String getLockId() {
            return lockId;
        }

        public String getLockName() {
            return lockName;
        }

        public String getBinded() {
            return binded;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
