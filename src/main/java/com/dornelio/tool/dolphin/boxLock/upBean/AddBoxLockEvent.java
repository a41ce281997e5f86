/*
 * Request bean carrying a new box lock's name and admin password, sent by
 * KeyConnectPresenter.addBoxkLock. The constructor sets both values, and the setters can change
 * them.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class AddBoxLockEvent extends BaseEvent {

    String boxName;
    String adminPwd;


    public AddBoxLockEvent(String boxName, String adminPwd) {
        this.boxName = boxName;
        this.adminPwd = adminPwd;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }
}
