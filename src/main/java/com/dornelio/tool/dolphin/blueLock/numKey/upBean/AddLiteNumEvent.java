/*
 * Plain event payload of public string fields for a device and a named, typed entry bounded by a
 * start and end time.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class AddLiteNumEvent extends BaseEvent {

    public String end_time;
    public String device_type;
    public String device_id;
    public String start_time;
    public String num_type;
    public String num_name;
}
