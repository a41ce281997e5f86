/*
 * Checks whether a lock has an upgrade, fetches its device key, and tells the server an upgrade
 * finished. Each runs as one request bound to the activity's DESTROY event. Replies with code 0 go
 * to checkSuc, SecurityUtil.setKey or upSuc. Other codes go to loadFail, except a refused upgrade
 * report, which goes to upFail. Every network error reaches loadFail with the error's message. The
 * methods share no state, so the view decides the order in which they are called.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.activity.LockUpdateActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockVersionEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LockUpdatePresenter extends XPresent<LockUpdateActivity> {

    /**
     * Shows the dialog first, then passes the whole UpDateModel to checkSuc. Any version details
     * are read from that model by the view.
     */
    public void checkUpDate(LockIdEvent event) {
        getV().showDialog();
        Api.getLotteryService().checkUpgrade(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UpDateModel>() {
                    @Override
                    public void onNext(UpDateModel model) {
                        if (model.getCode()==0){
                            getV().checkSuc(model);
                        }else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Stores the device key under the lock id when the code is 0. Success does not call the view,
     * and the request is bound to the activity's DESTROY event.
     */
    public void getdk(final LockIdEvent event) {
        Api.getLotteryService().getdk(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel dkModel) {
                        if (dkModel.getCode()==0){
                            // Only the fact of success is logged. The device key itself never
                            // reaches the log.
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(event.getLockId(),dkModel.getDeviceKey());
                        }else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }


                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Uses showLoading, while checkUpDate uses showDialog, so the two requests show different
     * progress indicators.
     */
    public void upgradeSucc(LockVersionEvent event) {
        getV().showLoading();
        Api.getLotteryService().upgradeSucc(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode()==0){
                            getV().upSuc();
                        }else {
                            // A server refusal goes to upFail, while a transport error below still
                            // goes to loadFail. The two kinds of failure therefore reach different
                            // view methods.
                            getV().upFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
