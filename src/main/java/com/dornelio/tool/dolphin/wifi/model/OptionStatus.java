/*
 * States of a remote operation. WifiBoxRemoteOptionModel maps its numeric state onto the first
 * three.
 */
package com.dornelio.tool.dolphin.wifi.model;

public enum OptionStatus {
    IDLE, READY, COMPLETED, TIMEOUT
}
