/*
 * Fetches the device key for one lock and stores it through SecurityUtil under that lock's id,
 * reporting failures to TextActivity.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.TextActivity;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

public class TextPresenter extends XPresent<TextActivity> {


    /**
     * Unlike OpenListPresenter.getdk, a non-zero code or a network error here reaches the view's
     * loadFail. Success produces no view callback, only the stored key.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel m) {
                        if (m.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The key is stored under the lock id taken from the captured request
                            // event, so it matches the lock it was asked for.
                            SecurityUtil.setKey(event.getLockId(), m.getDeviceKey());
                        }else {
                            getV().loadFail(m.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }


}
