/*
 * Sends numeric-password requests for the edit screen and routes each reply to a callback on
 * EditNumLockActivity. Every method builds one request through an Api service, applies the shared
 * scheduler, binds the stream to the activity until DESTROY and subscribes. A reply with code 0
 * calls the matching success callback; any other code, and any network error, ends in loadFail
 * with a message. Most calls first show the loading view, while getdk, addSelfSucc and isLive run
 * without it. preSelfNumLock leads into the Bluetooth step through connectBlue, and addSelfSucc
 * asks the view to reload its data through getDate.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.EditNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.model.UrlNumBean;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddSelfSuccEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BaseNumIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BlueSnapEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.PreSelfEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.dornelio.tool.dolphin.wifi.model.WifiLockNumModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class EditNumLockPresenter extends XPresent<EditNumLockActivity> {
    /**
     * Deletes a numeric password by the id in event and reports success through deleSuc, the same
     * callback that deleBasic and deleWifiLock use.
     */
    public void dele(BlueSnapEvent event) {
        getV().showLoading();
        Constants.myLog("yc","删除网关临时密码 /app/numlock/del");
        // bindUntilEvent ends the stream when the activity is destroyed, so the callbacks below
        // don't run against a destroyed view.
        Api.getLotteryService().delNumLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                        // Code 0 means the server accepted the request; any other code is shown
                        // through the message getErrorMsg builds with the view.
                        if (baseModel.getCode()==0) {
                            getV().deleSuc();
                        }else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Transport failures arrive here instead of onNext, and end the same way
                        // with loadFail.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as dele against the gateway delete endpoint, but success goes to deleGwSuc so the
     * view can tell the two apart; loading is shown after the log line.
     */
    public void deleGw(BlueSnapEvent event) {
        Constants.myLog("yc","删除网关临时密码 /app/numlock/gw-del");
        getV().showLoading();
        Api.getLotteryService().delGwNumLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                        if (baseModel.getCode()==0) {
                            getV().deleGwSuc();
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

    public void deleBasic(BlueSnapEvent event) {
        getV().showLoading();
        // Uses the basic-lock delete endpoint; the reply is handled exactly as in dele.
        Api.getLotteryService().delNumBasicLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                        if (baseModel.getCode()==0) {
                            getV().deleSuc();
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

    /**
     * Goes through the WiFi lock service with a WifiLockNumModel as the request body, and ends in
     * the same deleSuc callback.
     */
    public void deleWifiLock(WifiLockNumModel event) {
        getV().showLoading();
        Api.getWifiLockService().delNumWifiLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode()==0) {
                            getV().deleSuc();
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

    /**
     * Registers the password with the server first; only an accepted reply moves on to
     * connectBlue, so no Bluetooth connection starts after a refusal.
     */
    public void preSelfNumLock(PreSelfEvent event) {
        getV().showLoading();
        Api.getLotteryService().preSelfNumLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode()==0) {
                            getV().connectBlue();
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
    /**
     * Sends the PreSelfEvent to the gateway modify endpoint; success is reported through
     * modifyGwSuc.
     */
    public void modifyGwNumLock(PreSelfEvent event) {
        getV().showLoading();
        Api.getLotteryService().modifyGwNumlock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode()==0) {
                            getV().modifyGwSuc();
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

    /**
     * Fetches the device key for a lock without showing loading. On code 0 the key is stored in
     * SecurityUtil under the event's lock id and the view gets no success callback; only failures
     * reach it.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel model) {

                        if (model.getCode()==0) {
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(event.getLockId(), model.getDeviceKey());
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
     * Reports a completed self-add to the server; on code 0 the view reloads through getDate.
     */
    public void addSelfSucc(AddSelfSuccEvent event) {
        Api.getLotteryService().addSelfSucc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode()==0) {
                            getV().getDate();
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
    /**
     * Sends an empty BaseEvent and calls the view's isLive on code 0.
     */
    public void isLive() {
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().isLive();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Asks the WiFi lock service for the page URL of a number id and passes the whole reply to
     * urlSuc, whose url field the view loads.
     */
    public void requestCopyUrl( BaseNumIdEvent event) {
        getV().showLoading();
        Api.getWifiLockService().numPwdUrl(event)
                .compose(XApi.<UrlNumBean>getScheduler2())
                .compose(getV().<UrlNumBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UrlNumBean>() {
                    @Override
                    public void onNext(UrlNumBean baseModel) {
                        if (baseModel.getCode()==0) {
                            getV().urlSuc(baseModel);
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
