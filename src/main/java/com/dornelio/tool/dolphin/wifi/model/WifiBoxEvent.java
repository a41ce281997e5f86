/*
 * Base request event that identifies a device by device_id. The snake_case fields are left null
 * for subclasses or callers to fill.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class WifiBoxEvent extends BaseEvent {

    public String device_id;
    public String key_type;
    public String device_type;
    public String login_password;
    public String safe_code;
    public String lock_type;

    public WifiBoxEvent(String deviceId) {
        device_id = deviceId;
    }

    /**
     * Sets device_type along with the id. The one-argument constructor leaves device_type null.
     */
    public WifiBoxEvent(String deviceid, String device_type) {
        device_id = deviceid;
        this.device_type = device_type;
    }
}
