/*
 * Request event that carries the settings for a new numeric key on a Wi-Fi device: type, account,
 * name, validity window, repeat window and weekdays, and a custom password. It can be built empty,
 * filled through setters or the long constructor, or copied from an AddNumLockHighEvent through
 * setDate, which also converts the type code and the times.
 */
package com.dornelio.tool.dolphin.wifi.model;

import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.util.DateUnit;

public class AddWifiNumLockHighEvent extends WifiBoxEvent {

    /**
     * numType and account default to "0", so they still hold a value when a constructor or setter
     * never assigns them.
     */
    String numType = "0";
    String account = "0";
    String numName;
    String startTime;
    String endTime;
    String loopStart;
    String loopEnd;
    String loopWeek;

    String selfPwd;

    public AddWifiNumLockHighEvent(String deviceId) {
        super(deviceId);
    }

    /**
     * Neither account nor selfPwd is set here, so account stays "0" and selfPwd stays null unless
     * a setter is called.
     */
    public AddWifiNumLockHighEvent(String deviceId, String numType, String numName, String startTime, String endTime, String loopStart, String loopEnd, String loopWeek) {
        super(deviceId);
        this.numType = numType;
        this.numName = numName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
        this.loopWeek = loopWeek;
    }

    public String getNumType() {
        return numType;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public String getNumName() {
        return numName;
    }

    public void setNumName(String numName) {
        this.numName = numName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoopStart() {
        return loopStart;
    }

    public void setLoopStart(String loopStart) {
        this.loopStart = loopStart;
    }

    public String getLoopEnd() {
        return loopEnd;
    }

    public void setLoopEnd(String loopEnd) {
        this.loopEnd = loopEnd;
    }

    public String getLoopWeek() {
        return loopWeek;
    }

    public void setLoopWeek(String loopWeek) {
        this.loopWeek = loopWeek;
    }

    public String getSelfPwd() {
        return selfPwd;
    }

    public void setSelfPwd(String selfPwd) {
        this.selfPwd = selfPwd;
    }

    /**
     * Copies every field from the source event, but type "5" is not passed through. It becomes "0"
     * when isPermanent is true and "2" otherwise, while any other type such as "1" is copied
     * unchanged.
     */
    public void setDate(AddNumLockHighEvent event, boolean isPermanent) {
        if ("5".equals(event.getNumType())) {
            if (isPermanent) {
                this.numType = "0";
            } else {
                this.numType = "2";
            }
        } else {
            this.numType = event.getNumType();
        }
        this.account = event.getAccount();
        this.numName = event.getNumName();
        // The start and end values from DateUnit.getTimeHigh are divided by 1000 and stored as
        // text, unlike the loop fields, which are copied as they are.
        this.startTime = DateUnit.getTimeHigh(event.getStartTime()) / 1000 + "";
        this.endTime = DateUnit.getTimeHigh(event.getEndTime()) / 1000 + "";
        this.loopStart = event.getLoopStart();
        this.loopEnd = event.getLoopEnd();
        this.loopWeek = event.getLoopWeek();
        this.selfPwd = event.getSelfPwd();
    }
}
