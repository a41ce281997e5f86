/*
 * Response holding the log records that WifiLogAdapter shows, starting as an empty list.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiLogModel extends BaseModel {

    public List<WifiBoxInfo.RecordContent> list = new ArrayList<>();
}
