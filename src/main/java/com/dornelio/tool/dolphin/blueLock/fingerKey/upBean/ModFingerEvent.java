/*
 * Request body for editing a fingerprint: setFingerId names the record, and fingerName or account
 * carries the change.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Renames a fingerprint or gives it to another user (account).
 */
public class ModFingerEvent extends BaseEvent {
    String fingerId;
    String fingerName;
    String account;

    /**
     * BaseEvent's constructor still runs here, stamping t and sign at creation.
     */
    public ModFingerEvent() {
    }

    public void setFingerId(String fingerId) {
        this.fingerId = fingerId;
    }

    public String getFingerName() {
        return fingerName;
    }

    public void setFingerName(String fingerName) {
        this.fingerName = fingerName;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
