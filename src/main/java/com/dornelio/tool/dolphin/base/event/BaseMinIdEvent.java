/*
 * Event carrying one minId string, set through the constructor or setMiniId and read back by
 * getMiniId.
 */
package com.dornelio.tool.dolphin.base.event;

public class BaseMinIdEvent extends BaseEvent {
    String minId;
    public BaseMinIdEvent(String minId) {
        this.minId = minId;
    }

    public BaseMinIdEvent() {
    }

    public String getMiniId() {
        return minId;
    }

    public void setMiniId(String minId) {
        this.minId = minId;
    }
}
