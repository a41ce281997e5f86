/*
 * Paged request for a device that adds device_id, and optionally device_type, to the page and
 * page-size values from BasePageEvent.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.base.event.BasePageEvent;

public class WifiBoxPageEvent extends BasePageEvent {

    public String device_id;
    public String lock_type;
    public String device_type;


    /**
     * No constructor sets lock_type, so it stays null unless a caller assigns it directly.
     */
    public WifiBoxPageEvent(String page, String pageSize, String device_id) {
        super(page, pageSize);
        this.device_id = device_id;
    }

    public WifiBoxPageEvent(String page, String pageSize, String deviceid, String device_type) {
        super(page, pageSize);
        this.device_id = deviceid;
        this.device_type = device_type;
    }

    /**
     * Passes "0" for both page and pageSize when only a device id is known.
     */
    public WifiBoxPageEvent(String deviceId) {
        super("0", "0");
        this.device_id = deviceId;
    }

}
