/*
 * Serializable so that a saved network is stored and read back as one object. It can be filled
 * through the setters or all at once through the two-argument constructor.
 */
package com.dornelio.tool.dolphin.gatway.model;

import java.io.Serializable;

/**
 * A Wi-Fi network the user configured before: SSID and password, kept in ACache.
 */
public class WifiModel implements Serializable {
    private String wifiName = "";
    private String wifiPassword = "";

    public WifiModel() {
    }

    /**
     * ssid becomes wifiName. Neither argument is checked, so a null passed in stays null.
     */
    public WifiModel(String ssid, String password) {
        this.wifiName = ssid;
        this.wifiPassword = password;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}
