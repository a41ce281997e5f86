package com.dornelio.tool.dolphin.peephole.model;

import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;

/**
 * Adds a temporary password to a peephole lock. Dates and hours are the texts the screen shows;
 * start_hour, end_hour and week (hex weekday mask) are set only for a repeating password.
 * device_id and device_type come from WifiBoxEvent.
 */
public class AddTempModel extends WifiBoxEvent {
    public String password;
    public String password_name;
    public String start_time;
    public String end_time;
    public String start_hour;
    public String end_hour;
    public String week;

    public AddTempModel(String deviceId) {
        super(deviceId);
    }
}
