/*
 * Presenter for RFDetailsActivity that changes a card, deletes a card or gateway card, fetches a
 * lock's device key and checks online state. modRF, delRf and delGwRf call showLoading before
 * sending; getdk and isLive do not. Every request uses XApi's schedulers and is bound to the
 * activity's DESTROY event. A network error or non-zero code goes to loadFail, and code 0 calls a
 * view callback specific to the request, so the view can tell which operation finished.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.DelRfEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.ModRfEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class RFDetailsPresenter extends XPresent<RFDetailsActivity> {


    public void modRF(ModRfEvent event) {
        // Loading is shown before the request; the later outcome is modSuc on code 0, otherwise
        // loadFail.
        getV().showLoading();
        Constants.myLog("netConnecy", "修改RF卡");
        Api.getLotteryService().modRF(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel modRfModel) {
                        // Only code 0 counts as success; the body carries nothing else used here.
                        if (modRfModel.getCode() == 0) {
                            getV().modSuc();
                        } else {
                            getV().loadFail(modRfModel.getErrorMsg(getV()));
                        }
                    }
                });
    }


    /**
     * Same flow as modRF, but code 0 calls delSuc.
     */
    public void delRf(DelRfEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "删除RF /app/rf/del");
        Api.getLotteryService().delRf(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().delSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Takes the same DelRfEvent as delRf but calls a different endpoint and reports success
     * through delGwSuc, keeping the two deletions apart in the view.
     */
    public void delGwRf(DelRfEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "删除RF网关 /app/rf/del");

        Api.getLotteryService().delGwRf(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Code 0 is the only success case; any other code shows the server's
                        // message.
                        if (baseModel.getCode() == 0) {
                            getV().delGwSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * This request is bound to the activity's DESTROY event, so a reply arriving after the
     * activity is destroyed is dropped.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(DkModel dkModel) {
                        if (dkModel.getCode() == 0) {
                            Log.e("tag", "getdk ok");
                            // Stores the key under the lock id from the request; the view is not
                            // told on success.
                            SecurityUtil.setKey(event.getLockId(), dkModel.getDeviceKey());
                        } else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Sends an empty BaseEvent; the view's isLive() runs only on code 0.
     */
    public void isLive() {
        Constants.myLog("netConnecy", "是否在线");
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().isLive();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
