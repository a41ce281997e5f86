/*
 * Event holding three strings set together by the constructor: the selfUnique value, the entry ID
 * and the custom code. Setters can replace each one.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class AddSelfSuccEvent extends BaseEvent {
    String selfUnique;
    String numId;
    String selfPwd;

    /**
     * Nothing here checks the values, so any of them may be null.
     */
    public AddSelfSuccEvent(String selfUnique, String numId, String selfPwd) {
        this.selfUnique = selfUnique;
        this.numId = numId;
        this.selfPwd = selfPwd;
    }

    public String getSelfUnique() {
        return selfUnique;
    }

    public void setSelfUnique(String selfUnique) {
        this.selfUnique = selfUnique;
    }

    public String getNumId() {
        return numId;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public String getSelfPwd() {
        return selfPwd;
    }

    public void setSelfPwd(String selfPwd) {
        this.selfPwd = selfPwd;
    }
}
