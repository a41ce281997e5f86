/*
 * Collects four lists for one lock, three of strings and one of selfPwd pairs. The lists have
 * getters but no setters, so callers fill them in place through the returned references.
 */
package com.dornelio.tool.dolphin.blueLock.lock.upBean;

import java.util.ArrayList;
import java.util.List;

public class SyncLockInfoEvent extends LockIdEvent {

    public SyncLockInfoEvent(String lockId) {
        super(lockId);
    }

    private List<String> rfIds = new ArrayList<>();
    private List<String> fingerIds = new ArrayList<>();
    private List<String> pwds = new ArrayList<>();
    private List<selfPwd> selfPwds = new ArrayList<>();

    public List<String> getRfIds() {
        return rfIds;
    }

    public List<String> getFingerIds() {
        return fingerIds;
    }

    public List<String> getPwds() {
        return pwds;
    }

    public List<selfPwd> getSelfPwds() {
        return selfPwds;
    }

    /**
     * Checks the size of all four lists, so a new event returns true, and adding one entry to any
     * list makes it return false.
     */
    public boolean isEmpty() {
        return rfIds.size() == 0 && fingerIds.size() == 0 && pwds.size() == 0 && selfPwds.size() == 0;
    }

    /**
     * Both fields default to empty strings, but the constructor overwrites them, so passing null
     * leaves them null.
     */
    public static class selfPwd {
        String pwd = "";
        String selfPwd = "";

        public selfPwd(String pwd, String selfPwd) {
            this.pwd = pwd;
            this.selfPwd = selfPwd;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getSelfPwd() {
            return selfPwd;
        }

        public void setSelfPwd(String selfPwd) {
            this.selfPwd = selfPwd;
        }
    }

}
