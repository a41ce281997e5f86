/* Stand-in for EspTouch's com.espressif.iot.esptouch.IEsptouchListener (not served by any registry): only the members this app calls. */
package com.espressif.iot.esptouch;

/**
 * Told about each device as it answers, on the thread running the task.
 */
public interface IEsptouchListener {

    void onEsptouchResultAdded(IEsptouchResult result);
}
