/*
 * Response holding a url plus second and status values, all kept as strings without any parsing.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class RemoteResultModel extends BaseModel {

    public String url;

    public String second;
    public String status;
}
