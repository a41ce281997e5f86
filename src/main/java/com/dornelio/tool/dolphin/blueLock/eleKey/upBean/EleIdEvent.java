/*
 * Holds a single eleId string, given at construction and replaceable through the setter.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class EleIdEvent extends BaseEvent {
    String eleId;

    public EleIdEvent(String eleId) {
        this.eleId = eleId;
    }

    public String getEleId() {
        return eleId;
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }
}
