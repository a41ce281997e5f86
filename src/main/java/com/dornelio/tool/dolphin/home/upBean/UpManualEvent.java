/*
 * Payload carrying one version string, which is set in the constructor and has no accessors.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class UpManualEvent extends BaseEvent {
    String version;

    public UpManualEvent(String version) {
        this.version = version;
    }
}
