/*
 * An event holding just the new group's name, set by the constructor and exposed by no getter.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * Creates a group named groupName.
 */
public class GroupNameEvent extends BaseEvent {
    String groupName;

    public GroupNameEvent(String groupName) {
        this.groupName = groupName;
    }
}
