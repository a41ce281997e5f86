/*
 * Wraps a LockInfo record for a lock reached through a gateway, with the same behaviour as the
 * Bluetooth wrapper except for the type value. Capabilities come from the locksupport bits (1
 * number, 2 finger, 4 RF, 8 ele), and each goto method opens the matching screen through
 * LoginContext with the id from getDeviceId. Number screens receive the fixed value 2. Renaming,
 * notes, opening, the open list and device keys are all enabled.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;
import android.os.Bundle;

import com.dornelio.tool.dolphin.base.bean.LockInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;

import java.util.ArrayList;

public class GatewayLock extends ILock {
    /**
     * This field is package-private, unlike the private field in the other wrappers, so classes in
     * this package can read or replace the record.
     */
    LockInfo info;

    public GatewayLock(LockInfo info) {
        this.info = info;
    }

    @Override
    public String getDeviceName() {
        return info.getLockName();
    }

    @Override
    public String getDeviceId() {
        return info.getLockId();
    }

    @Override
    public String getEleId() {
        return info.getEleId();
    }

    @Override
    public String getDeviceEnergy() {
        return info.getLockEnergy();
    }

    @Override
    public ArrayList getMessageList() {
        return info.getMessageList();
    }

    @Override
    public ArrayList getOpenLogList() {
        return info.getOpenlogList();
    }

    @Override
    public boolean hasEleList() {
        // hasEleList tests bit value 8, so a locksupport of 9 (binary 1001) reports both the ele
        // list and the number list.
        return (info.getLocksupport() & 8) == 8;
    }

    @Override
    public boolean hasDeviceUpdate() {
        // Any nonzero upgrade flag counts as an available update.
        return info.getIsUpgrade() != 0;
    }

    @Override
    public boolean hasFingerList() {
        return (info.getLocksupport() & 2) == 2;
    }

    @Override
    public boolean hasNumList() {
        return (info.getLocksupport() & 1) == 1;
    }

    @Override
    public boolean hasRFList() {
        return (info.getLocksupport() & 4) == 4;
    }

    @Override
    public void gotoAddEle(Context context) {
        LoginContext.getInstance().gotoNewEleActivity(context, getDeviceId());
    }

    @Override
    public void gotoEleList(Context context) {
        LoginContext.getInstance().gotoEleListActivity(context, getDeviceId());
    }

    /**
     * The value 2 passed here and in gotoNumList is the only difference from the Bluetooth
     * wrapper's number navigation, which passes 1.
     */
    @Override
    public void gotoAddNum(Context context) {
        // 新增密码
        LoginContext.getInstance().gotoNewNumLockActivity(context, getDeviceId(), getDeviceName(), 2);
    }

    @Override
    public void gotoNumList(Context context) {
        // 密码列表
        LoginContext.getInstance().gotoNumListActivity(context, getDeviceId(), "", getDeviceName(), 2);
    }

    @Override
    public void gotoAddFinger(Context context) {
        // 新增指纹
        Bundle bundle = new Bundle();
        // The finger-type and RF-type screens read the lock id from the Bundle key "lockId", so
        // the key must stay identical in both add methods.
        bundle.putString("lockId", getDeviceId());
        LoginContext.getInstance().gotoNewFingerTypeActivity(context, bundle);
    }

    @Override
    public void gotoFingerList(Context context) {
        LoginContext.getInstance().gotoFingerListActivity(context, getDeviceId(), "");
    }

    @Override
    public void gotoRFList(Context context) {
        LoginContext.getInstance().gotoRFListActivity(context, getDeviceId(), "");
    }

    @Override
    public void gotoAddRF(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", getDeviceId());
        LoginContext.getInstance().gotoNewRFTypeActivity(context, bundle);
    }

    @Override
    public void gotoMoreLog(Context context, int subType) {
        // subType reaches the open-log screen unchanged.
        LoginContext.getInstance().gotoOpenListAcitivty(context, getDeviceId(), subType);
    }

    @Override
    public String getDeviceNote() {
        return info.getLockNote();
    }

    @Override
    public boolean canModDeviceName() {
        return true;
    }

    @Override
    public boolean canModDeviceNote() {
        return true;
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public boolean hasOpenList() {
        return true;
    }

    @Override
    public boolean needDeviceKey() {
        return true;
    }
}
