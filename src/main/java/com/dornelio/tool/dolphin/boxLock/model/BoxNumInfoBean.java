package com.dornelio.tool.dolphin.boxLock.model;

import java.io.Serializable;

/**
 * One password of a box lock. createTime is Unix seconds, as text.
 */
public class BoxNumInfoBean implements Serializable {
    private String numId = "";
    private String numPwd = "";
    private String createTime = "";

    public String getNumId() {
        return numId;
    }

    public String getNumPwd() {
        return numPwd;
    }

    public String getCreateTime() {
        return createTime;
    }
}
