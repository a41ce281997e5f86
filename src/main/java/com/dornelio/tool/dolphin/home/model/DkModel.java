package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Holds one device key string for a BaseModel response; it stays null until setDeviceKey is
 * called.
 */
public class DkModel extends BaseModel {
        String deviceKey;

        public String getDeviceKey() {
                return deviceKey;
        }

        public void setDeviceKey(String deviceKey) {
                this.deviceKey = deviceKey;
        }
}
