/*
 * Paged request bean that adds the box id to the page number and size held by BasePageEvent.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

public class BoxIdPageEvent extends BasePageEvent {

    String boxId;

    public BoxIdPageEvent(String boxId, String pageNum, String pageSize) {
        super(pageNum, pageSize);
        this.boxId = boxId;
    }
}
