/*
 * Fetches a lock's device key and stores it with SecurityUtil under the lock id. The request is
 * not bound to the activity lifecycle, so its callbacks can still run after the view is gone. For
 * that reason, every callback that reaches the view catches IllegalStateException.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.blueLock.lock.activity.UploadLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

public class UploadLockTimePresenter extends XPresent<UploadLockTimeActivity> {

    public void getdk(final LockIdEvent event) {
        Api.getLotteryService().getdk(event).compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel dkModel) {
                        // Code 0 stores the key without touching the view, so this branch needs no
                        // guard.
                        if (dkModel.getCode()==0){
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(event.getLockId(),dkModel.getDeviceKey());
                        }else {
                            // With no DESTROY binding, the reply can outlive the view. In that
                            // case the error message is dropped and nothing is shown to the user.
                            try {
                                getV().loadFail(dkModel.getErrorMsg(getV()));
                            } catch (IllegalStateException ignored) {
                                // view already detached
                            }
                        }
                    }


                    @Override
                    protected void onFail(NetError error) {
                        try {
                            getV().loadFail(error.getMessage());
                        } catch (IllegalStateException ignored) {
                            // view already detached
                        }
                    }
                });
    }


}
