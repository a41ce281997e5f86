/*
 * Loads lock details and checks for an upgrade on behalf of LockFunctionActivity. Both calls
 * follow the same pattern: show a progress view, then query the lottery service with a
 * LockIdEvent. The subscription is dropped when the activity is destroyed. On response code 0 the
 * parsed model goes to the activity; otherwise an error message goes to loadFail. getLockDetail
 * uses showLoading while checkUpDate uses showDialog.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.LockFunctionActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LockFunctionPresenter extends XPresent<LockFunctionActivity> {

    /**
     * The full LockDetailModel goes to getSuc, so the activity gets every field of the response
     * rather than a selected value.
     */
    public void getLockDetail(LockIdEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getLockDetail(event)
                .compose(XApi.<LockDetailModel>getScheduler2())
                .compose(getV().<LockDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetailModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(LockDetailModel mLF) {

                        if (mLF.getCode() == 0) {
                            getV().getSuc(mLF);
                        } else {
                            getV().loadFail(mLF.getErrorMsg(getV()));
                        }
                    }


                });
    }

    /**
     * checkSuc receives the UpDateModel only when the code is 0. A nonzero code is not read as "no
     * upgrade" but as an error shown through loadFail.
     */
    public void checkUpDate(LockIdEvent event) {
        getV().showDialog();
        Api.getLotteryService().checkUpgrade(event)
                .compose(XApi.<UpDateModel>getScheduler2())
                .compose(getV().<UpDateModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UpDateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(UpDateModel mUpdataModel) {

                        if (mUpdataModel.getCode() == 0) {
                            getV().checkSuc(mUpdataModel);
                        } else {
                            getV().loadFail(mUpdataModel.getErrorMsg(getV()));
                        }
                    }


                });
    }
}
