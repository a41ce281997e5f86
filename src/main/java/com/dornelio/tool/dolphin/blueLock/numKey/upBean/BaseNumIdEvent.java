/*
 * Event payload pairing a device ID with an entry ID, both public fields.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class BaseNumIdEvent extends BaseEvent {

    public String device_id;
    public String numId;
}
