/*
 * Holds the Bluetooth scan timeout: 15 seconds, in milliseconds.
 */
package com.dornelio.tool.dolphin.util.ble;

public class BlueToothConfig {
    //扫描蓝牙超时时间
    public final static int SCANTIMEOUT = 15*1000;
}
