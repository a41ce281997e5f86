/*
 * Response carrying a numeric state, which getStatus turns into an OptionStatus value.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class WifiBoxRemoteOptionModel extends BaseModel {

    public int state;

    public OptionStatus getStatus() {
        if (state == 0) {
            return OptionStatus.IDLE;
        } else if (state == 1) { // 就绪
            return OptionStatus.READY;
        } else {
            return OptionStatus.COMPLETED;
        }
    }
}
