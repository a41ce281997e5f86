/*
 * Wraps a LockInfo record as a device whose capabilities come from its locksupport bit field and
 * whose actions open screens through the LoginContext singleton. Bit value 1 enables the number
 * list, 2 the finger list, 4 the RF list and 8 the ele list. Each has method tests its bit and the
 * matching goto method does the navigation, keyed by the lock id from getDeviceId. Renaming,
 * notes, opening and the open list are always enabled, overriding the false defaults in ILock.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;
import android.os.Bundle;

import com.dornelio.tool.dolphin.base.bean.LockInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;

import java.util.ArrayList;

public class BluetoothLock extends ILock {

    private LockInfo info;

    public BluetoothLock(LockInfo info) {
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
        // Each capability is one bit of locksupport. For example, a value of 6 (binary 110) makes
        // hasFingerList and hasRFList true while hasNumList and hasEleList stay false.
        return (info.getLocksupport() & 8) == 8;
    }

    @Override
    public boolean hasDeviceUpdate() {
        // Any nonzero upgrade flag counts as an available update, not only 1.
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

    @Override
    public void gotoAddNum(Context context) {
        // The trailing 1 is what sets this wrapper apart from the gateway (2) and Wi-Fi (9)
        // wrappers, which open the same number screens.
        LoginContext.getInstance().gotoNewNumLockActivity(context, getDeviceId(), getDeviceName(), 1);
    }

    @Override
    public void gotoNumList(Context context) {
        LoginContext.getInstance().gotoNumListActivity(context, getDeviceId(), "", getDeviceName(), 1);
    }

    @Override
    public void gotoAddFinger(Context context) {
        // The finger-type screen receives the lock id inside a Bundle under the key "lockId"
        // rather than as a direct argument, so the key spelling must match what that screen reads.
        Bundle bundle = new Bundle();
        bundle.putString("lockId", info.getLockId());
        LoginContext.getInstance().gotoNewFingerTypeActivity(context, bundle);
    }

    @Override
    public void gotoFingerList(Context context) {
        // The empty string is passed in the same position as in gotoNumList, so no ele id narrows
        // the list.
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
        // subType is forwarded unchanged to the open-log screen.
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
