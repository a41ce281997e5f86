/*
 * Holds a numeric status from a response. isSuccess is true only when status is 1, so 0 or any
 * other value counts as failure.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class BindCodeResultModel extends BaseModel {

    public int status;

    public boolean isSuccess() {
        return status == 1;
    }
}
