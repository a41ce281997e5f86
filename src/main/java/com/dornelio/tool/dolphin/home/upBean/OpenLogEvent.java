package com.dornelio.tool.dolphin.home.upBean;

/**
 * One record read from a lock's log over Bluetooth: who opened (or what raised the alarm), how,
 * and when (Unix seconds, as text). Uploaded in the lists of AddBlueOpenLogEvent.
 */
public class OpenLogEvent {
    String openName;
    String openType;
    String time;

    public OpenLogEvent(String openName, String openType, String time) {
        this.openName = openName;
        this.openType = openType;
        this.time = time;
    }
}
