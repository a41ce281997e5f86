/*
 * Wraps an EleInfo record as a device. getDeviceId returns the record's lock id, while getEleId
 * returns its own ele id. The capability checks read bits 1, 2 and 4 of locksupport, and
 * hasEleList keeps the ILock default of false. The list screens opened here are the per-user
 * variants, and each opens only when the record's matching count is nonzero.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;

import com.dornelio.tool.dolphin.base.bean.EleInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;

public class EleLock extends ILock {
    private EleInfo info;

    public EleLock(EleInfo info) {
        this.info = info;
    }

    @Override
    public String getDeviceName() {
        return info.getEleName();
    }

    @Override
    public String getDeviceId() {
        // Screens opened below are keyed by this lock id, not by the ele id.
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
    public void gotoNumList(Context context) {
        // With a zero count the call returns without opening anything, so a caller gets no screen
        // and no feedback for an empty list. The same guard applies to fingers and RF below.
        if (info.getNumCount() != 0) {
            // 密码列表
            LoginContext.getInstance().gotoUserNumLockListActivity(context, getDeviceId(), getDeviceName());
        }
    }

    @Override
    public void gotoFingerList(Context context) {
        if (info.getFingerCount() != 0) {
            LoginContext.getInstance().gotoUserFingerListActivity(context, getDeviceId());
        }
    }

    @Override
    public void gotoRFList(Context context) {
        if (info.getRfCount() != 0) {
            LoginContext.getInstance().gotoUserRfListActivity(context, getDeviceId());
        }
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public boolean isEleLock() {
        return true;
    }

    @Override
    public boolean needDeviceKey() {
        return true;
    }
}
