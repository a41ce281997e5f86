/*
 * Request bean pairing a basic-lock id with a time, stored as its decimal string, so 42 gives
 * "42".
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import android.util.Log;

public class BaselockTimeEvent extends BasiclockIdEvent {

    private String timestamp;

    public BaselockTimeEvent(String basiclockId, long time) {
        super(basiclockId);
        Log.i("tag","time:"+time);
        this.timestamp = time +"";
    }

}
