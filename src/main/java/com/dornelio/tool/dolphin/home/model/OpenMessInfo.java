package com.dornelio.tool.dolphin.home.model;

import java.io.Serializable;

/**
 * One open-log or message row. time is Unix seconds, as text; messageLevel above 1 marks an
 * alarm; pic_url is the snapshot taken with the event, "" when none.
 */
public class OpenMessInfo implements Serializable {
    private String title = "";
    private String content = "";
    private String time = "";
    private int messageLevel = 0;
    private String pic_url = "";

    public OpenMessInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMessageLevel() {
        return messageLevel;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
