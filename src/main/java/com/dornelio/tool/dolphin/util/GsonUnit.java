/*
 * Keeps one lazily created Gson for the app; the three helpers differ only in parameter type, and
 * each returns the JSON of the given event's fields.
 */
package com.dornelio.tool.dolphin.util;

import com.dornelio.tool.dolphin.base.event.Event;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.google.gson.Gson;

/**
 * The app's shared Gson, and the JSON of the request bodies before they are encrypted.
 */
public class GsonUnit {

    private static Gson gson;

    /**
     * Synchronized so that first callers on different threads share one instance.
     */
    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String getJsonFromEvent(Event event) {
        return getInstance().toJson(event);
    }

    public static String getLoginFromEvent(LoginEvent event) {
        return getInstance().toJson(event);
    }

    public static String getWxFromEvent(WxLoginEvent event) {
        return getInstance().toJson(event);
    }
}
