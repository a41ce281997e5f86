/*
 * Pairs an eleId with an isStop flag held as a string, set at construction and changeable through
 * its setter.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.upBean;

public class EleStopEvent extends EleIdEvent {
    String isStop;

    public EleStopEvent(String eleId, String isStop) {
        super(eleId);
        this.isStop = isStop;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }
}
