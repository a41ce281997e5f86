/*
 * Event that carries only an entry ID, supplied at construction and changeable through its setter.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class BlueSnapEvent extends BaseEvent {


    private String numId;


    public BlueSnapEvent(String numId) {
        this.numId = numId;
    }

    public String getNumId() {
        return numId;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

}
