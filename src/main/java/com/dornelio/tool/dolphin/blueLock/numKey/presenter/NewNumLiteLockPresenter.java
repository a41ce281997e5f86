/*
 * Sends one add request for a basic numeric password and reports the result to
 * NewNumLiteLockActivity.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLiteLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddLiteNumEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NewNumLiteLockPresenter extends XPresent<NewNumLiteLockActivity> {
    /**
     * Posts event through the lock service without calling showLoading, so any loading view
     * belongs to the caller. The stream ends when the activity is destroyed; code 0 calls addSuc,
     * and any other code or network error calls loadFail.
     */
    public void addBasicBlueSnap(AddLiteNumEvent event) {
        Api.getLockService().addNumBasicLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                        if (baseModel.getCode()==0) {
                           getV().addSuc();
                        }else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
