/* Stand-in for EspTouch's com.espressif.iot.esptouch.IEsptouchResult (not served by any registry): only the members this app calls. */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * The outcome for one device of a SmartConfig round.
 */
public interface IEsptouchResult {

    /** Whether a device answered. */
    boolean isSuc();

    /** The answering device's BSSID, 12 lower-case hex digits. */
    String getBssid();

    /** Whether the round was cancelled before a device answered. */
    boolean isCancelled();

    /** The answering device's IP address. */
    InetAddress getInetAddress();
}
