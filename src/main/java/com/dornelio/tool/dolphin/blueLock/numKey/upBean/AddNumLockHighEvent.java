/*
 * Carries the fields for adding a code entry to a lock: the lock ID inherited from LockIdEvent,
 * plus type, name, time window, timezone, repeat settings, a custom code and the acting account.
 * Values come from the long constructor or are copied from another instance by setDate, which also
 * rewrites one type and converts both times. The getters and setters expose each field on its own.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.upBean;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.DateUnit;

public class  AddNumLockHighEvent extends LockIdEvent {

    /**
     * Starts as "0" so an instance built with only the lock ID still has a type.
     */
    String numType = "0";//类型
    String numName;//名称
    String startTime;//开始时间戳
    String endTime;//结束时间戳
    String timezone;//时区
    String account;//操作人
    String loopStart;//循环开始
    String loopEnd;//循环结束
    String loopWeek;//循环周
    String selfPwd;//自定义授权码

    /**
     * Leaves every field except numType null until setters or setDate fill them.
     */
    public AddNumLockHighEvent(String lockid) {
        super(lockid);
    }

    /**
     * Sets everything except account and selfPwd, which stay null unless set later.
     */
    public AddNumLockHighEvent(String lockId, String numType,String timezone, String numName, String startTime, String endTime, String loopStart, String loopEnd, String loopWeek) {
        super(lockId);
        this.numType = numType;
        this.timezone = timezone;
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

    public String getTimezone() {
        return timezone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Copies from the given event into this one, not the other way round; timezone is not copied
     * and keeps whatever this instance already holds.
     */
    public void setDate(AddNumLockHighEvent addNumLockHighEvent,boolean isFresh) {
        // Type "5" is replaced, with isFresh true storing "0" and false storing "2"; any other
        // type, including null, is copied unchanged.
        if("5".equals(addNumLockHighEvent.getNumType())){
            if(isFresh){
                numType = "0";
            }else{
                numType = "2";
            }
        }else{
            this.numType = addNumLockHighEvent.getNumType();
        }
        this.numName = addNumLockHighEvent.getNumName();
        // Both times go through DateUnit.getTimeHigh, are divided by 1000 and are stored as text
        // by concatenating with an empty string.
        this.startTime = ""+ DateUnit.getTimeHigh(addNumLockHighEvent.getStartTime())/1000;
        this.endTime = ""+ DateUnit.getTimeHigh(addNumLockHighEvent.getEndTime())/1000;
        this.loopStart = addNumLockHighEvent.getLoopStart();
        this.loopEnd = addNumLockHighEvent.getLoopEnd();
        this.loopWeek = addNumLockHighEvent.getLoopWeek();
        this.selfPwd = addNumLockHighEvent.getSelfPwd();
        this.account = addNumLockHighEvent.getAccount();
    }

}
