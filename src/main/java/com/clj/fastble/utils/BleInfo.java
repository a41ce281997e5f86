/*
 * Keeps one lazily created shared instance that holds a reconnect flag, which starts false and is
 * read and changed through its accessors.
 */
package com.clj.fastble.utils;

public class BleInfo {
    private static BleInfo intence;
    private boolean isReConnect = false;

    public static BleInfo getIntence(){
        // Only the first call creates the instance; later calls return the same object.
        if (null == intence){
            intence = new BleInfo();
        }

        return intence;
    }

    public boolean isReConnect() {
        return isReConnect;
    }

    public void setReConnect(boolean reConnect) {
        isReConnect = reConnect;
    }
}
