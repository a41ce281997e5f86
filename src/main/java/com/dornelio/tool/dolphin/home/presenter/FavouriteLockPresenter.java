/*
 * Marks the lock named in a LockIdEvent as the favourite through the lottery service's
 * set-favorite request and reports the result to FavouriteLockActivity.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.FavouriteLockActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class FavouriteLockPresenter extends XPresent<FavouriteLockActivity> {

    /**
     * Shows loading, sends the request, and on code 0 calls setSuc, which gets no data. Any other
     * code, or a network error, ends in loadFail. The DESTROY binding drops the reply if the
     * screen is already gone.
     */
    public void setFavouriteLock(LockIdEvent upBean) {
        getV().showLoading();
        Constants.myLog("netConnecy", "设置偏好锁/app/lock/set-favorite");
        Api.getLotteryService().setFavorite(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel updateModel) {
                        if (updateModel.getCode() == 0) {
                            getV().setSuc();
                        } else {
                            getV().loadFail(updateModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
