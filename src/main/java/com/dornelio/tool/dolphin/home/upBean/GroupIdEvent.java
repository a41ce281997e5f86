/*
 * Payload holding a single group id, which is set only through the constructor and has no
 * accessor.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class GroupIdEvent extends BaseEvent {

    int groupId;

    public GroupIdEvent(int groupId) {
        this.groupId = groupId;
    }
}
