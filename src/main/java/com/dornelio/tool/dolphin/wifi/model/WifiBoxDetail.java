/*
 * Response wrapper whose only own field, safeInfo, holds the WifiBoxInfo payload.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;

public class WifiBoxDetail extends BaseModel {

    public WifiBoxInfo safeInfo;
}
