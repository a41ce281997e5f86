/*
 * Box device backed by a BoxLockInfo that exposes only a number list, opening its screens through
 * the LoginContext singleton.
 */
package com.dornelio.tool.dolphin.factory.box;

import android.content.Context;

import com.dornelio.tool.dolphin.base.bean.BoxLockInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;

public class BaseBox extends IBox {

    /**
     * Kept by reference; a null info makes the name and id getters throw.
     */
    private BoxLockInfo info;

    public BaseBox( BoxLockInfo info){
        this.info = info;
    }

    @Override
    public String getDeviceName() {
        return info.getLockName();
    }

    @Override
    public String getDeviceId() {
        return info.getBoxId();
    }

    /**
     * Passes null as the third argument; only the box id and lock name identify the target.
     */
    @Override
    public void gotoAddNum(Context context) {
       LoginContext.getInstance().gotoBoxNumDetailActivity(context,info.getBoxId(), null, info.getLockName());
    }

    @Override
    public void gotoNumList(Context context) {
        LoginContext.getInstance().gotoBoxNumListActivity(context,info.getBoxId(), info.getLockName());
    }

    @Override
    public String getDeviceEnergy() {
        // Fixed at "0", so no energy reading comes from the info.
        return "0";
    }

    @Override
    public boolean hasNumList() {
        return true;
    }
}
