/*
 * Response carrying a cpid. isSuccess is true only when cpid is neither null nor empty.
 */
package com.dornelio.tool.dolphin.wifi.model;

import android.text.TextUtils;

import com.dornelio.tool.dolphin.base.BaseModel;

public class RemoteCpidModel extends BaseModel {

    public String cpid;


    public boolean isSuccess() {
        return !TextUtils.isEmpty(cpid);
    }
}
