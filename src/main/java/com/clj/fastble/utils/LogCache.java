/*
 * Keeps a rolling in-memory text log. append stamps each message with the time of day and a
 * trailing newline, then hands it to append_no_dt. append_no_dt drops the oldest characters so
 * that the buffer never exceeds 4096 characters.
 */
package com.clj.fastble.utils;

import java.text.SimpleDateFormat;

public class LogCache {
    /**
     * Invariant: at most MAX_LENGTH characters after every append.
     */
    private String mLogString = "";
    private static int MAX_LENGTH = 4096;
    private static int ONE_MAX_LENGTH = 128;

    public String getCacheLog(){
        return mLogString;
    }

    public void append_no_dt(String log) {

        if (log == null) {
            return;
        }

        // An entry of 128 or more chars is appended as its last 128 chars.
        if (log.length() >= ONE_MAX_LENGTH){
            // Because append adds 16 characters of stamp, colon, space and newline, a message of
            // 112 or more characters reaches this branch, and its stamp is cut off.
            int startIndex = (log.length() - ONE_MAX_LENGTH);
            mLogString += log.substring(startIndex);
            if (mLogString.length() > MAX_LENGTH){
                mLogString = mLogString.substring(mLogString.length() - MAX_LENGTH);
            }
        }
        else {
            // A full 4096-character buffer sheds exactly as many leading characters as the entry
            // adds, so it stays at 4096.
            if (mLogString.length() >= MAX_LENGTH){
                mLogString = mLogString.substring(log.length());
            }
            else if (log.length() + mLogString.length() > MAX_LENGTH){
                // Example: a 4000-character buffer and a 120-character entry give a start index of
                // 24, and 3976 + 120 = 4096.
                int startIndex = (log.length() + mLogString.length() - MAX_LENGTH);
                mLogString = mLogString.substring(startIndex);
            }

            mLogString += log;
        }
    }

    public void append(String log) {

        if (log == null) {
            return;
        }
        append_no_dt(DateFormate(System.currentTimeMillis()) + ": " + log+"\n");

    }

    private String DateFormate(long time) {
        // SSSS pads milliseconds to four digits, so 45 ms prints as 0045. A new formatter is built
        // on each call.
        SimpleDateFormat FORMAT = new SimpleDateFormat("HH:mm:ss-SSSS");
        return FORMAT.format(time);
    }
}
