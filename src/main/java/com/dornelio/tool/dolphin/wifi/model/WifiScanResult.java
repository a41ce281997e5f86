package com.dornelio.tool.dolphin.wifi.model;

import android.net.wifi.ScanResult;

/**
 * One SSID from a Wi-Fi scan, merged over all its access points: the strongest one's BSSID and
 * level (dBm), and the bands seen. rssi is the bar count, -2 until the caller works it out.
 */
public class WifiScanResult {
    public String ssid;
    public String bssid;
    public int level;
    public int rssi = -2;
    private boolean has24G;
    private boolean has5G;

    public WifiScanResult(ScanResult result) {
        ssid = result.SSID;
        bssid = result.BSSID;
        level = result.level;
        addBand(result.frequency);
    }

    /**
     * Adds another access point of the same SSID: its band is noted, and it becomes the entry's
     * BSSID and level when its signal is stronger.
     */
    public void refreshResult(ScanResult result) {
        addBand(result.frequency);
        if (result.level > level) {
            level = result.level;
            bssid = result.BSSID;
        }
    }

    private void addBand(int frequency) {
        if (frequency >= 2400 && frequency < 2500) {
            has24G = true;
        } else if (frequency >= 4900 && frequency < 5900) {
            has5G = true;
        }
    }

    /**
     * Only 2.4 GHz was seen.
     */
    public boolean is24G() {
        return has24G && !has5G;
    }

    /**
     * Only 5 GHz was seen.
     */
    public boolean is5G() {
        return has5G && !has24G;
    }

    public boolean is24G5G() {
        return has24G && has5G;
    }
}
