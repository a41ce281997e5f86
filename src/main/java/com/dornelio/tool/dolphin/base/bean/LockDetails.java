/*
 * Wraps one lock of any supported kind. It holds one detail object per kind, each pre-filled with
 * an empty instance, plus an integer lockType that selects which detail is live. Each typed
 * constructor stores the given detail object itself, not a copy, and fixes the matching code.
 * getLock picks a factory by lockType and builds an IDevice from the chosen detail, and the name,
 * id, type, ele-id and energy getters all delegate to that device. The time and loop getters read
 * EleInfo only for type 3 and return "FFFFFFFF" or "FF" otherwise, while the check digit falls
 * back to LockInfo.
 */
package com.dornelio.tool.dolphin.base.bean;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.factory.BaseFactory;
import com.dornelio.tool.dolphin.factory.BluetoothFactory;
import com.dornelio.tool.dolphin.factory.ElectronicFactory;
import com.dornelio.tool.dolphin.factory.GatewayFactory;
import com.dornelio.tool.dolphin.factory.IDevice;
import com.dornelio.tool.dolphin.factory.PeepholeFactory;
import com.dornelio.tool.dolphin.factory.UnknowDevice;
import com.dornelio.tool.dolphin.factory.WifiFactory;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 通用锁信息
 */
public class LockDetails extends BaseModel implements Serializable {
    private String sortId="";
    private int lockType=0;
    private LockInfo lockInfo =new LockInfo();// 远程锁
    private EleInfo eleInfo =new EleInfo();// 远程电子锁
    private WifiBoxInfo safeInfo=new WifiBoxInfo();// wifi保险箱
    /** 5-基础锁 */
    private BasicLockInfo basiclockInfo=new BasicLockInfo();
    /** 6-一体锁 */
    private BoxLockInfo boxlockInfo=new BoxLockInfo();
    /** 猫眼锁 10 */
    @SerializedName("catLockInfo")
    private PeepholeLockInfo peepLockInfo=new PeepholeLockInfo();
    /** wifi锁 9 */
    private WifiLockInfo wifiLockInfo=new WifiLockInfo();

    private IDevice device;

    public LockDetails(){}

    /**
     * Unlike the other constructors, the type code comes from the list entry rather than being
     * fixed. Only the id, name and energy are written into the default LockInfo, so its other
     * fields keep their defaults.
     */
    public LockDetails(LockSimple lockSimple){
        this.lockInfo.setLockId(lockSimple.getLockId());
        this.lockInfo.setLockName(lockSimple.getLockName());
        this.setLockType(lockSimple.getLockType());
        this.lockInfo.setLockEnergy(lockSimple.getLockEnergy());
    }

    /**
     * Keeps the caller's EleInfo reference, so later changes to that object show up here.
     */
    public LockDetails(EleInfo eleInfo){
        this.eleInfo=eleInfo;
        this.lockType= 3;
    }

    /**
     * A LockInfo always produces type 1 here. getLock also reads lockInfo for type 2, so reaching
     * the gateway path needs a later setLockType(2).
     */
    public LockDetails(LockInfo lockInfo){
        this.lockInfo=lockInfo;
        this.lockType= 1;
    }

    public LockDetails(BasicLockInfo basiclockInfo){
        this.basiclockInfo=basiclockInfo;
        this.lockType= 5;
    }

    public LockDetails(BoxLockInfo boxlockInfo){
        this.boxlockInfo=boxlockInfo;
        this.lockType= 6;
    }

    public LockDetails(WifiBoxInfo safeInfo){
        this.safeInfo=safeInfo;
        this.lockType= 8;
    }

    public LockDetails(WifiLockInfo wifiLockInfo){
        this.wifiLockInfo=wifiLockInfo;
        this.lockType= 9;
    }

    public LockDetails(PeepholeLockInfo peepLockInfo){
        this.peepLockInfo=peepLockInfo;
        this.lockType= 10;
    }

    /**
     * Returns the held device if the field is non-null; otherwise it picks a factory by lockType.
     * Codes 3, 5, 6, 8, 1, 2, 9 and 10 each return a newly built device from a new factory. For
     * code 10, the peephole detail's isBox() chooses between createBox and createLock. Any other
     * code, including the default 0, yields an UnknowDevice. For example, new
     * LockDetails(wifiLockInfo) has type 9 and returns WifiFactory().createLock(wifiLockInfo).
     */
    public IDevice getLock(){
        IDevice device=this.device;
        if (device==null){
            if (lockType==3){                            // 3-电子锁
                return new ElectronicFactory().createLock(eleInfo);
            }else if(lockType==5){                       // 5-基础锁具
                return new BaseFactory().createLock(basiclockInfo);
            }else if(lockType==6){                   //	6-一体锁
                return new BaseFactory().createBox(boxlockInfo);
            }else if(lockType==8){                    //	8-wifi箱子
                return new WifiFactory().createBox(safeInfo);
            }else if(lockType==1){                    //	 1-蓝牙锁
                return new BluetoothFactory().createLock(lockInfo);
            }else if(lockType==2){                   // 2-网关锁
                return new GatewayFactory().createLock(lockInfo);
            }else if(lockType==9){                 // 9-wifi锁
                return new WifiFactory().createLock(wifiLockInfo);
            }else if(lockType==10){        // 10-猫眼
                if(peepLockInfo.isBox()){           // 猫眼设备分为门锁和箱子
                    return new PeepholeFactory().createBox(peepLockInfo);
                }else{
                    return new PeepholeFactory().createLock(peepLockInfo);
                }
            } else{
                device=new UnknowDevice();
            }
        }
        return device;
    }

    public PeepholeLockInfo getPeepLockInfo() {
        return peepLockInfo;
    }

    public void setPeepLockInfo(PeepholeLockInfo peepLockInfo) {
        this.peepLockInfo = peepLockInfo;
    }

    /**
     * Goes through getLock, so the result depends on lockType and on which detail object that type
     * selects.
     */
    public String getDeviceName(){
        return getLock().getDeviceName();
    }
    public String getLockId(){
        return getLock().getDeviceId();
    }
    public String getDeviceType(){
        return getLock().getDeviceType();
    }
    public String getEleId(){
        return getLock().getEleId();
    }
    /**
     * Gives the same value as getDeviceName, since both read IDevice.getDeviceName.
     */
    public String getLockName(){
        return getLock().getDeviceName();
    }
    public String getLockEnergy(){
        return getLock().getDeviceEnergy();
    }
    /**
     * Only type 3 has a start time. Any other type, or a type-3 lock whose start time is "",
     * yields "FFFFFFFF"; for example, a type-1 lock returns "FFFFFFFF". A non-empty decimal string
     * goes through SpaceUnit.change10to16.
     */
    public String getStartTime(){
        String time="";
        if(lockType==3){
            time=eleInfo.getStartTime();
        }
        if("".equals(time)){
            return "FFFFFFFF";
        }else {
            return SpaceUnit.change10to16(time); // 10进制转16进制
        }
    }
    /**
     * Mirrors getStartTime, reading eleInfo's end time instead.
     */
    public String getEndTime(){
        String time="";
        if(lockType==3){
            time=eleInfo.getEndTime();
        }
        if("".equals(time)){
            return "FFFFFFFF";
        }else {
            return SpaceUnit.change10to16(time); // 10进制转16进制
        }
    }
    public String getCheckDigit(){
        // Type 3 reads EleInfo's check digit. Every other type reads LockInfo's, which is "FF" on
        // a default LockInfo even for wifi, box or peephole locks.
        return lockType==3 ? eleInfo.getCheckDigit() : lockInfo.getCheckDigit();
    }
    public String getHexTime(){
        // Type 3 returns the stored repeat-mode hex unchanged, even when it is empty; every other
        // type gets "FF".
        String loopStr=lockType==3 ? eleInfo.getLoopHex() : "FF";
        return loopStr;
    }

    public EleInfo getEleInfo() {
        return eleInfo;
    }

    /**
     * Replacing a detail does not change lockType, so getLock keeps using whichever detail the
     * current type selects.
     */
    public void setEleInfo(EleInfo eleInfo) {
        this.eleInfo = eleInfo;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    /**
     * Returns the wifi box detail used for type 8, the same object that setWifiInfo replaces.
     */
    public WifiBoxInfo getWifiInfo() {
        return safeInfo;
    }
    public WifiLockInfo getWifiLockInfo() {
        return wifiLockInfo;
    }

    public void setWifiLockInfo(WifiLockInfo wifiLockInfo) {
        this.wifiLockInfo = wifiLockInfo;
    }

    public void setWifiInfo(WifiBoxInfo safeInfo) {
        this.safeInfo = safeInfo;
    }
    public BasicLockInfo getBasiclockInfo() {
        return basiclockInfo;
    }

    public void setBasiclockInfo(BasicLockInfo basiclockInfo) {
        this.basiclockInfo = basiclockInfo;
    }

    public BoxLockInfo getBoxLockInfo() {
        return boxlockInfo;
    }

    public void setBoxLockInfo(BoxLockInfo boxlockInfo) {
        this.boxlockInfo = boxlockInfo;
    }
}
