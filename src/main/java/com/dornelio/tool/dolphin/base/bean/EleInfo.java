package com.dornelio.tool.dolphin.base.bean;

import java.io.Serializable;

/**
 * Serializable record of one electronic lock: identifiers, phone and gateway names, battery,
 * sender details, validity window, repeat mode, status, per-credential counts and a check digit.
 * Every field is initialised to a non-null value, so a fresh object returns empty strings, zeros
 * or the listed defaults rather than null. LockDetails stores it for lock type 3 and reads its
 * start time, end time, loop hex and check digit directly. Other callers go through the IDevice
 * built from it.
 */
public class EleInfo implements Serializable {
    private String lockId="";           // 电子锁ID
    private String eleId="";
    private String eleNo="";
    private String eleName="";          // 手机识别名称
    private String gwName="";           // 接入的网关名称
    private int eleType=0;
    private long syncTime=0;       // 最后同步时间
    /**
     * 15 is binary 1111, so a fresh object reports the four lowest flag bits as set. The same
     * default appears in LockInfo.
     */
    private int locksupport=15; // 电子锁支持的密码类型（位标志）
    private String lockEnergy="";       // 电子锁电量
    private String lockName="";         // 远程锁名称
    private String lockNote="";             // 锁备注
    private String fromName="";         // 锁的发送者
    private String fromMobile="";       // 锁的发送者手机号码
    /**
     * LockDetails.getStartTime passes this value to SpaceUnit.change10to16 and turns an empty
     * value into "FFFFFFFF".
     */
    private String startTime="";       // 有效期开始时间    10进制表示
    /**
     * Handled like startTime by LockDetails.getEndTime: an empty value becomes "FFFFFFFF",
     * otherwise it is converted from decimal to hex.
     */
    private String endTime="";         // 有效期结束时间
    /**
     * LockDetails.getHexTime returns this string unchanged for type-3 locks; every other type gets
     * "FF" there instead.
     */
    private String loopHex="";         // 重复模式   16进制表示
    /**
     * Defaults to 1, not 0, so a newly created record already carries status 1.
     */
    private int eleStatus=1;              // 电子锁使用状态
    private int numCount=0;               // 密码数量
    private int fingerCount=0;            // 指纹数量
    private int rfCount=0;                // 卡数量
    /**
     * No setter exists in this class, so the value stays "FF" unless a deserializer writes the
     * field directly. LockDetails.getCheckDigit reads it for type 3.
     */
    private String checkDigit="FF";     // 校验位

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getEleId() {
        return eleId;
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }

    public String getEleNo() {
        return eleNo;
    }

    public void setEleNo(String eleNo) {
        this.eleNo = eleNo;
    }

    public String getEleName() {
        return eleName;
    }

    public void setEleName(String eleName) {
        this.eleName = eleName;
    }

    public String getGwName() {
        return gwName;
    }

    public void setGwName(String gwName) {
        this.gwName = gwName;
    }

    public int getEleType() {
        return eleType;
    }

    public void setEleType(int eleType) {
        this.eleType = eleType;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getLockEnergy() {
        return lockEnergy;
    }

    public int getLocksupport() {
        return locksupport;
    }

    public void setLocksupport(int locksupport) {
        this.locksupport = locksupport;
    }

    /**
     * Stored as a string rather than a number, so any formatting of the battery level is kept
     * exactly as supplied.
     */
    public void setLockEnergy(String lockEnergy) {
        this.lockEnergy = lockEnergy;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockNote() {
        return lockNote;
    }

    public void setLockNote(String lockNote) {
        this.lockNote = lockNote;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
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

    public String getLoopHex() {
        return loopHex;
    }

    public void setLoopHex(String loopHex) {
        this.loopHex = loopHex;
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

    public int getRfCount() {
        return rfCount;
    }

    public void setRfCount(int rfCount) {
        this.rfCount = rfCount;
    }

    public String getCheckDigit() {
        return checkDigit;
    }

    public int getEleStatus() {
        return eleStatus;
    }

    public void setEleStatus(int eleStatus) {
        this.eleStatus = eleStatus;
    }
}
