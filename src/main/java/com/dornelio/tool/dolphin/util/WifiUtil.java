package com.dornelio.tool.dolphin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.droidlover.xdroidmvp.utils.ACache;

import com.dornelio.tool.dolphin.gatway.model.WifiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's current Wi-Fi name and the Wi-Fi networks the user configured before (ACache key
 * "wifi", newest first, shared with the gateway Wi-Fi screen).
 */
public class WifiUtil {

    private static final String CACHE_KEY = "wifi";

    /**
     * The SSID without its quotes, or "" when not connected or not readable.
     */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null || "<unknown ssid>".equals(wifiInfo.getSSID())) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Never null; empty when nothing was saved.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<WifiModel> getSavedWifi(Context context) {
        ArrayList<WifiModel> list = new ArrayList<>();
        Object saved = ACache.get(context).getAsObject(CACHE_KEY);
        if (saved instanceof List) {
            for (Object item : (List<Object>) saved) {
                if (item instanceof WifiModel) {
                    list.add((WifiModel) item);
                }
            }
        }
        return list;
    }

    /**
     * Puts the network first, replacing an entry of the same name.
     */
    public static void saveWifi(WifiModel wifiModel, Context context) {
        if (wifiModel == null || wifiModel.getWifiName() == null || wifiModel.getWifiName().isEmpty()) {
            return;
        }
        ArrayList<WifiModel> list = getSavedWifi(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (wifiModel.getWifiName().equals(list.get(i).getWifiName())) {
                list.remove(i);
            }
        }
        list.add(0, wifiModel);
        ACache.get(context).put(CACHE_KEY, list);
    }
}
