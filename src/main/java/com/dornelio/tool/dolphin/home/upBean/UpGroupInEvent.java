/*
 * Request body that LockService posts for both upGroupIn and upGroupOut, so one shape serves both
 * calls. It holds a group id plus six lists of ids, one list for each device kind named in the
 * field comments.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

import java.util.List;

public class UpGroupInEvent extends BaseEvent {

    int groupId;
    List<String> lockIdList; //组合
    List<String> eleIdList; //电柜
    List<String> boxIdList; //快递柜
    List<String> basiclockIdList;//基础锁
    List<String> wifiLockIdList;//wifi锁
    List<String> catLockIdList;//猫眼

    /**
     * Each list reference is stored as passed, without a copy, and nothing here checks for null or
     * empty lists.
     */
    public UpGroupInEvent(int groupId, List<String> lockIdList, List<String> eleIdList, List<String> boxIdList, List<String> basiclockIdList, List<String> wifiLockIdList, List<String> catLockIdList) {
        this.groupId = groupId;
        this.lockIdList = lockIdList;
        this.eleIdList = eleIdList;
        this.boxIdList = boxIdList;
        this.basiclockIdList = basiclockIdList;
        this.wifiLockIdList = wifiLockIdList;
        this.catLockIdList = catLockIdList;
    }
}
