/*
 * Pairs an eleId with an isReceive status kept as a string, set at construction and changeable
 * through the setter.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.upBean;

public class ReceiveEvent extends EleIdEvent {
    String isReceive;

    public ReceiveEvent(String eleId, String isReceive) {
        super(eleId);
        this.isReceive = isReceive;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }
}
