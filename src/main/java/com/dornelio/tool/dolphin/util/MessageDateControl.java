package com.dornelio.tool.dolphin.util;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.home.upBean.OpenLogEvent;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;

/**
 * Reads the data carried by lock replies: open-log records and the firmware version.
 */
public class MessageDateControl {

    /**
     * Adds one "0301" log reply to the event and queues the next log request. cmd is the
     * decrypted reply as hex: 0301, status, type (6-8), Unix time (8-16), then the opener's id
     * (16-20 for types 2, 4 and 5, else 16-26) with its 'f' padding removed. Types 6 and up are
     * alarms and go to the message list; the others are openings.
     */
    public static void UpLockMsg(AddBlueOpenLogEvent event, String cmd) {
        if (event != null && cmd != null && cmd.length() >= 16) {
            String type = cmd.substring(6, 8);
            int o = SpaceUnit.change16to10ForInt(type);
            String time = "" + SpaceUnit.change16to10(cmd.substring(8, 16));
            String shortId = cmd.substring(16, Math.min(20, cmd.length())).replace("f", "");
            String longId = cmd.substring(16, Math.min(26, cmd.length())).replace("f", "");
            if (o == 2 || o == 4 || o == 5) {
                event.getOpenlogList().add(new OpenLogEvent(shortId, type, time));
            } else if (o >= 6) {
                event.getMessageList().add(new OpenLogEvent(longId, type, time));
            } else {
                event.getOpenlogList().add(new OpenLogEvent(longId, type, time));
            }
        }
        // The lock sends one record per request, so ask for the next one before anything else.
        BlueToolCmdHelper.getInstant().getCmdList().add(0, BlueToolCmdHelper.getInstant().uploadsLockLogs());
    }

    /**
     * The firmware version from its two bytes of hex: major then minor, e.g. "0102" gives "1.2".
     */
    public static String getLockVersion(String hex) {
        if (hex == null || hex.length() < 4) {
            return "";
        }
        int major = Integer.parseInt(hex.substring(0, 2), 16);
        int minor = Integer.parseInt(hex.substring(2, 4), 16);
        return major + "." + minor;
    }
}
