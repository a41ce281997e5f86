/* Stand-in for EspTouch's com.espressif.iot.esptouch.IEsptouchTask (not served by any registry): only the members this app calls. */
package com.espressif.iot.esptouch;

import java.util.List;

/**
 * One SmartConfig round.
 */
public interface IEsptouchTask {

    /** Whether the data goes out by broadcast (true) or multicast (false). */
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /**
     * Sends the Wi-Fi credentials until expectTaskResultCount devices answered (all that answer
     * before the time-out when it is 0 or less), or the round is interrupted or times out. Blocks;
     * not to be called on the main thread.
     */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount) throws RuntimeException;

    /** Stops the round; a blocked executeForResults returns. */
    void interrupt();
}
