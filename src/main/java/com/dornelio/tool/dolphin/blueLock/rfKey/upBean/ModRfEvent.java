/*
 * Mutable event bean carrying an RF key's id, new name and account, filled through the constructor
 * or the setters.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class ModRfEvent extends BaseEvent {
    String rfId;
    String rfName;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public ModRfEvent() {
    }

    public ModRfEvent(String rfId, String rfName) {
        this.rfId = rfId;
        this.rfName = rfName;
    }

    public String getRfId() {
        return rfId;
    }

    public void setRfId(String rfId) {
        this.rfId = rfId;
    }

    public String getRfName() {
        return rfName;
    }

    public void setRfName(String rfName) {
        this.rfName = rfName;
    }

    /**
     * Account has no constructor parameter and is set only through setAccount.
     */
    String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
