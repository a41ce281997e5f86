package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

import java.util.List;

/**
 * The user's order of the device list, as lock ids from first to last.
 */
public class SortEvent extends BaseEvent {
    List<String> lockIdList;

    public SortEvent(List<String> lockIdList) {
        this.lockIdList = lockIdList;
    }
}
