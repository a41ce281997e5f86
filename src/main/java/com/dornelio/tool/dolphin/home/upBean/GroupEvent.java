/*
 * An event holding a group id and its new name; the constructor sets them once and no getter
 * exposes them.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Renames the group groupId to groupName.
 */
public class GroupEvent extends BaseEvent {
    int groupId;
    String groupName;

    public GroupEvent(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }
}
