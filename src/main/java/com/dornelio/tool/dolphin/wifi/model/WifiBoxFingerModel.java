/*
 * Response with a list of fingerprint entries for a device. WifiBoxFingerAdapter binds these
 * entries into rows.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WifiBoxFingerModel extends BaseModel {
    /**
     * Starts as an empty list, so code that reads it before any entries are added sees zero rows.
     */
    public ArrayList<WifiBoxFingerBean> list = new ArrayList<>();

    public static class WifiBoxFingerBean implements Serializable {
        @SerializedName("device_id")
        public String deviceId;
        @SerializedName("key_name")
        public String keyName;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("id")
        public String fingerId;
        public String index;

    }
}
