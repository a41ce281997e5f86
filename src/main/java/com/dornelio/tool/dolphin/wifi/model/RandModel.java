/*
 * Event that carries a single rand string on top of BaseEvent.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class RandModel extends BaseEvent {

    public String rand;
}
