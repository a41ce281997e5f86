package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

/**
 * Base of every row of the device list: a group header or a device. groupId 0 means the device
 * is in no group.
 */
public class GroupId implements Serializable {
    private int groupId = 0;

    public GroupId() {
    }

    /**
     * A plain entry has no lock type; LockType overrides this for devices.
     */
    public int getLockType() {
        return 0;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
