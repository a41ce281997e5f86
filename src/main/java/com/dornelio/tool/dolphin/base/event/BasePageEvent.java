package com.dornelio.tool.dolphin.base.event;

/**
 * Request for one page of a list. Page number (from 1) and page size are sent as text.
 */
public class BasePageEvent extends BaseEvent {
    String pageNum;
    String pageSize;

    public BasePageEvent(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
