/*
 * Paged request bean that adds a basic-lock id and a user id to the page number and size held by
 * BasePageEvent.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

public class UidBasicEvent extends BasePageEvent {

    String basiclockId;
    String uid;

    public UidBasicEvent(String pageNum, String pageSize, String basiclockId, String uid) {
        super(pageNum, pageSize);
        this.basiclockId = basiclockId;
        this.uid = uid;

    }
}
