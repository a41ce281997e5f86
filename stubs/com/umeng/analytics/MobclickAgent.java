/* Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the served SDK's bytecode does
   not pass the JVM's verifier, so it cannot run here): only the members this app calls. */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom events. An analytics service is not rebuilt: once UMConfigure.init has run, each event
 * is kept, in order, as the service would have received it, and printed as the API stand-in prints
 * its calls.
 */
public class MobclickAgent {
    private static final List<Map.Entry<String, Map<String, Object>>> SENT =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, Object>>>());

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        if (!UMConfigure.isInit()) {
            return;
        }
        Map<String, Object> copy = map == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(map);
        SENT.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventId, copy));
        System.out.println("[analytics stand-in] event " + eventId + " " + copy);
    }

    /** The events sent so far: event id and its attributes. */
    public static List<Map.Entry<String, Map<String, Object>>> sentEvents() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
