/*
 * Request bean for adding a numeric entry on a basic lock with a validity window and a repeating
 * time slot. It extends BasiclockIdEvent to carry the lock id. setDate fills it from an
 * AddNumLockHighEvent, remaps the entry type and converts the start and end values to strings.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.util.DateUnit;

public class AddBasicNumLockHighEvent extends BasiclockIdEvent {

    /**
     * numType and account default to "0". Neither constructor sets account, so it stays "0" unless
     * setAccount or setDate changes it.
     */
    String numType = "0";
    String account = "0";
    String numName;
    String startTime;//开始时间
    String endTime;//结束时间
    String loopStart;//循环时间段
    String loopEnd;
    String loopWeek;
    /**
     * Leaves every field except the two defaults null, to be filled later by the setters or
     * setDate.
     */
    public AddBasicNumLockHighEvent(String basiclockId) {
        super(basiclockId);
    }

    public AddBasicNumLockHighEvent(String basiclockId, String numType, String numName, String startTime, String endTime, String loopStart, String loopEnd, String loopWeek) {
        super(basiclockId);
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

    /**
     * Only setDate or setSelfPwd assign this field; both constructors leave it null.
     */
    String selfPwd;

    public void setDate(AddNumLockHighEvent event, boolean isAdmin){
        // Type "5" is the only value remapped: it becomes "0" when isAdmin is true and "2"
        // otherwise. Any other type, null included, is copied unchanged.
        if ("5".equals(event.getNumType())) {
            if (isAdmin)
                this.numType = "0";
            else
                this.numType = "2";
        } else {
            this.numType = event.getNumType();
        }
        this.account = event.getAccount();
        this.numName = event.getNumName();
        // The value from DateUnit.getTimeHigh is divided by 1000 with integer division and turned
        // into a string, so 1700000000999 becomes "1700000000".
        this.startTime = DateUnit.getTimeHigh(event.getStartTime())/1000L+"";
        this.endTime = DateUnit.getTimeHigh(event.getEndTime())/1000L+"";
        this.loopStart = event.getLoopStart();
        this.loopEnd = event.getLoopEnd();
        this.loopWeek = event.getLoopWeek();
        this.selfPwd = event.getSelfPwd();
    }

    public String getSelfPwd() {
        return selfPwd;
    }

    public void setSelfPwd(String selfPwd) {
        this.selfPwd = selfPwd;
    }
}
