/*
 * Adapts a BasicLockInfo record to IDevice through ILock, so screens can treat it like any other
 * lock. Name and id come from the record, energy is fixed at "0", and a number list is always
 * offered. The add-number and number-list screens open through the LoginContext singleton with the
 * record's basic type shifted by 500.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;

import com.dornelio.tool.dolphin.base.bean.BasicLockInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;

public class BaseLock extends ILock {
    private BasicLockInfo info;

    public BaseLock(BasicLockInfo info) {
        this.info = info;
    }

    @Override
    public String getDeviceName() {
        return info.getLockName();
    }

    @Override
    public String getDeviceId() {
        return info.getBasiclockId();
    }

    @Override
    public void gotoAddNum(Context context) {
        // basic_type must be a decimal string: "3" becomes 503, and text that Integer.parseInt
        // rejects throws NumberFormatException before any screen opens.
        LoginContext.getInstance().gotoNewNumLockActivity(context, info.getBasiclockId(), info.getLockName(), Integer.parseInt(info.getBasic_type()) + 500);
    }

    @Override
    public void gotoNumList(Context context) {
        LoginContext.getInstance().gotoNumListActivity(context, info.getBasiclockId(), "", info.getLockName(), Integer.parseInt(info.getBasic_type()) + 500);
    }

    @Override
    public String getDeviceEnergy() {
        return "0";
    }

    @Override
    public boolean hasNumList() {
        return true;
    }
}
