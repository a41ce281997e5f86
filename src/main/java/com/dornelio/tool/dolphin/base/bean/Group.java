package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device group (a header row of the device list). lockList holds copies of the group's devices,
 * filled by IndexModel.WithGroup.setGroupIds.
 */
public class Group extends GroupId implements Serializable {
    private String groupName = "";
    private List<LockType> lockList = new ArrayList<>();

    public Group() {
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LockType> getLockList() {
        if (lockList == null) {
            lockList = new ArrayList<>();
        }
        return lockList;
    }
}
