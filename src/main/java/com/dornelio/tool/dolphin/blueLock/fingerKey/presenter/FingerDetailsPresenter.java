/*
 * Runs the edit, delete and gateway-delete requests for FingerDetailsActivity, plus getdk and
 * isLive. Each is a lifecycle-bound call in which response code 0 triggers a success callback on
 * the view. A failure, whether a non-zero code or a NetError, goes to loadFail. modFinger and
 * delFinger show loading before sending; delGwFinger, getdk and isLive do not. getdk differs from
 * the rest: on success it stores the returned device key in SecurityUtil under the request's lock
 * id and leaves the view untouched.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.DelFingerEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.ModFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class FingerDetailsPresenter extends XPresent<FingerDetailsActivity> {
    /**
     * 修改指纹
     */
    public void modFinger(ModFingerEvent event) {
        // Loading is shown before the request; both success and failure end in a view callback,
        // either modSuc or loadFail.
        getV().showLoading();
        Constants.myLog("netConnecy", "修改指纹密码名称");
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The same binding
        // is used by every request in this class.
        Api.getLotteryService().modFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            // modSuc takes no argument, so nothing from the response beyond its
                            // code is used.
                            getV().modSuc();
                        } else {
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
     * 删除指纹
     */
    public void delFinger(DelFingerEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "删除指纹密码");
        Api.getLotteryService().delFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            // delSuc takes no argument either; only the success code matters here.
                            getV().delSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport-level failures share the loadFail path with non-zero response
                        // codes, so the view cannot tell them apart.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Follows the same flow as delFinger with the same DelFingerEvent, but it calls the gateway
     * endpoint, skips showLoading and reports success through delGwSuc.
     */
    public void delGwFinger( DelFingerEvent event) {
        Constants.myLog("netConnecy", "删除网关指纹密码");
        Api.getLotteryService().delGwFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().delGwSuc();
                        } else {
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
     * Matches AddFingerPresenter.getdk: failures go to the view, and success only updates
     * SecurityUtil.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event).compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel model) {
                        if (model.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The key is stored under the lock id from the request event, not
                            // under one taken from the response.
                            SecurityUtil.setKey(event.getLockId(), model.getDeviceKey());
                        } else {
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
     * Unlike AddFingerPresenter.isLive, this version shows no loading indicator before the
     * request.
     */
    public void isLive() {
        Api.getLotteryService().isLive(new BaseEvent()).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            // Success forwards no data; the view's isLive callback decides what
                            // follows.
                            getV().isLive();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
