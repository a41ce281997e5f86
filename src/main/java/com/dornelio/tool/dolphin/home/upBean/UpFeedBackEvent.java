/*
 * Payload carrying a feedback content string that is fixed at construction and has no accessors.
 */
package com.dornelio.tool.dolphin.home.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class UpFeedBackEvent extends BaseEvent {
    String content;

    public UpFeedBackEvent(String content) {
        this.content = content;
    }
}
