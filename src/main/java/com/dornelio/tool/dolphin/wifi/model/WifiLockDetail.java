/*
 * Response wrapper whose only own field holds the WifiLockInfo payload.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.WifiLockInfo;

public class WifiLockDetail extends BaseModel {

    public WifiLockInfo wifiLockInfo;
}
