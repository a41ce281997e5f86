/*
 * Event pairing an entry ID with a custom code string; the constructor sets both, and setters can
 * replace either before the event is used.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class PreSelfEvent extends BaseEvent {
    String numId;
    String selfPwd;

    public PreSelfEvent(String numId, String selfPwd) {
        this.numId = numId;
        this.selfPwd = selfPwd;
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
