/*
 * Groups two lists of OpenLogEvent entries and a battery reading under the lock id that the
 * constructor passes to the parent class.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import com.dornelio.tool.dolphin.home.upBean.OpenLogEvent;

import java.util.ArrayList;
import java.util.List;

public class AddBlueOpenLogEvent extends LockIdEvent {
    //开门记录
    List<OpenLogEvent> openlogList = new ArrayList<>();
    //上报的异常报警
    List<OpenLogEvent> messageList = new ArrayList<>();
    //电量
    String lockEnergy;

    public AddBlueOpenLogEvent(String lockId) {
        super(lockId);
    }

    public List<OpenLogEvent> getOpenlogList() {
        return openlogList;
    }

    public void setOpenlogList(List<OpenLogEvent> openlogList) {
        this.openlogList = openlogList;
    }

    public List<OpenLogEvent> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<OpenLogEvent> messageList) {
        this.messageList = messageList;
    }

    public String getLockEnergy() {
        return lockEnergy;
    }

    public void setLockEnergy(String lockEnergy) {
        this.lockEnergy = lockEnergy;
    }
}
