package com.dornelio.tool.dolphin.gatway.model;

/**
 * A notice pushed to the user over MQTT, shown as a notification.
 */
public class MessageBean {
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
