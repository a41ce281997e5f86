/*
 * Serializable record of one locally known lock. It holds ids and a lock number, name, note, sync
 * time, support flags, battery, gateway name, per-credential counts, a version string and an
 * upgrade status. It also keeps two lists of OpenMessInfo unlock records. LockDetails stores it
 * for types 1 and 2 and reads its check digit for every type except 3. All fields start non-null,
 * and both lists start empty.
 */
package com.dornelio.tool.dolphin.base.bean;

import com.dornelio.tool.dolphin.home.model.OpenMessInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LockInfo implements Serializable {
    private String lockId="";                   // 本地锁ID
    private String lockNo="";                   // 锁编号
    private String lockName="";                 // 本地锁名称
    private long syncTime=0;             // 最后同步时间
    private String lockNote="";                 // 锁备注
    /**
     * 15 is binary 1111, so a fresh object reports the four lowest flag bits as set, matching the
     * EleInfo default.
     */
    private int locksupport=15;                 // 蓝牙锁支持的密码类型
    private String lockEnergy="";               // 蓝牙锁电量
    private String gwName="";                   // 接入的网关名称
    private int eleCount=0;             // 电子钥匙数量
    private int numCount=0;             // 密码数量
    private int fingerCount=0;          // 指纹数量
    private int digitCount=0;           // 钥匙数量
    private int rfCount=0;              // 卡数量
    /**
     * getOpenlogList returns this live list, so adding to the result changes this object;
     * setOpenlogList swaps the reference instead.
     */
    private ArrayList<OpenMessInfo> openlogList =new ArrayList<>();      // 最近开锁记录
    /**
     * Same sharing rule as openlogList: the getter returns the list itself, not a copy.
     */
    private ArrayList<OpenMessInfo> messageList =new ArrayList<>();      // 所有开锁记录
    /**
     * Defaults to true and is stored separately from the lists, so it does not reflect whether
     * openlogList holds any entries.
     */
    private boolean isOpenLog=true;
    /**
     * No setter exists, so the value stays "" unless a deserializer writes the field directly.
     */
    private String eleId="";            // 电子锁ID
    /**
     * No setter exists, so the value stays "FF" unless deserialization sets it.
     * LockDetails.getCheckDigit returns it for every lock type other than 3.
     */
    private String checkDigit = "FF";   // 校验位
    private String lockVersion="";  // 锁的版本号
    /**
     * Held as an int with a getIsUpgrade/setIsUpgrade pair rather than a boolean, so values beyond
     * 0 and 1 can be stored.
     */
    private int isUpgrade=0; // 升级状态

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getEleId() {
        return eleId;
    }

    public String getCheckDigit() {
        return checkDigit;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    public void setOpenLog(boolean openLog) {
        isOpenLog = openLog;
    }

    public String getGwName() {
        return gwName;
    }

    public void setGwName(String gwName) {
        this.gwName = gwName;
    }

    public String getLockNo() {
        return lockNo;
    }

    public void setLockNo(String lockNo) {
        this.lockNo = lockNo;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public int getLocksupport() {
        return locksupport;
    }

    public void setLocksupport(int locksupport) {
        this.locksupport = locksupport;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getLockNote() {
        return lockNote;
    }

    public void setLockNote(String lockNote) {
        this.lockNote = lockNote;
    }

    public String getLockEnergy() {
        return lockEnergy;
    }

    public void setLockEnergy(String lockEnergy) {
        this.lockEnergy = lockEnergy;
    }

    public int getEleCount() {
        return eleCount;
    }

    public void setEleCount(int eleCount) {
        this.eleCount = eleCount;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public int getFingerCount() {
        return fingerCount;
    }

    public void setFingerCount(int fingerCount) {
        this.fingerCount = fingerCount;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public void setDigitCount(int digitCount) {
        this.digitCount = digitCount;
    }

    public int getRfCount() {
        return rfCount;
    }

    public void setRfCount(int rfCount) {
        this.rfCount = rfCount;
    }

    public ArrayList<OpenMessInfo> getOpenlogList() {
        return openlogList;
    }

    public void setOpenlogList(ArrayList<OpenMessInfo> openlogList) {
        this.openlogList = openlogList;
    }

    public ArrayList<OpenMessInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<OpenMessInfo> messageList) {
        this.messageList = messageList;
    }

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }
}
