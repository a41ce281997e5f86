/*
 * Sends a lock's password requests to the server and passes each reply to the NewNumLockActivity
 * that owns this presenter. Every method builds one call from Api, runs it through
 * XApi.getScheduler2, binds it to the activity's DESTROY event and subscribes with an
 * ApiSubscriber. A reply with code 0 goes to a view callback chosen by that method. Any other
 * code, or a network error reported through onFail, goes to loadFail with a message. The presenter
 * keeps no state of its own, and getdk is the only method whose success writes outside the view,
 * storing a device key in SecurityUtil.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.clj.fastble.utils.Constants;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.model.AddNumLockModel;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddSelfSuccEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBasicNumLockHighEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.dornelio.tool.dolphin.wifi.model.AddWifiNumLockHighEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NewNumLockPresenter extends XPresent<NewNumLockActivity> {
    //添加临时密码
    public void AddBlueSnap(AddNumLockHighEvent event) {
        Constants.myLog("用户添加临时密码");
        // Temporary passwords go through the service from getLotteryService. AddWifiLockSnap uses
        // getWifiLockService instead, though both expect the same reply type, AddNumLockModel.
        Api.getLotteryService().addNumLock(event)
                .compose(XApi.<AddNumLockModel>getScheduler2())
                .compose(getV().<AddNumLockModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddNumLockModel>() {
                    @Override
                    public void onNext(AddNumLockModel bean) {
                        // Code 0 is the only value treated as success. Any other code, for example
                        // 1, takes the else branch and shows the text from getErrorMsg, which is
                        // given the activity as its argument.
                        if (bean.getCode() == 0) {
                            // On success the password info from the reply goes straight to the
                            // view through getNetDate, and the presenter does not keep a copy.
                            getV().getNetDate(bean.getNumInfo());
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures that never produce a parsed reply arrive here instead of
                        // onNext. Either way the view gets loadFail, whether the server refused or
                        // the call did not complete.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //添加临时网关密码
    public void AddBlueSnapGw(AddNumLockHighEvent event) {
        Constants.myLog("用户添加临时网关密码");
        // The gateway variant sends the same AddNumLockHighEvent as AddBlueSnap, but its reply is
        // a plain BaseModel, so there is no password info to pass on.
        Api.getLotteryService().addNumLockGw(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            // Success carries no data here, and the view is only told through
                            // getSuc.
                            getV().getSuc();
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //添加自定义密码
    public void AddBasicBlueSnap(AddBasicNumLockHighEvent event) {
        Constants.myLog("用户添加自定义密码");
        // Custom passwords take an AddBasicNumLockHighEvent, but their reply follows the same
        // success path as temporary ones and ends in getNetDate.
        Api.getLotteryService().addNumBasicLock(event)
                .compose(XApi.<AddNumLockModel>getScheduler2())
                .compose(getV().<AddNumLockModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddNumLockModel>() {
                    @Override
                    public void onNext(AddNumLockModel bean) {
                        if (bean.getCode() == 0) {
                            getV().getNetDate(bean.getNumInfo());
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    //wifi远程锁添加自定义密码
    public void AddWifiLockSnap(AddWifiNumLockHighEvent event) {
        Constants.myLog("用户添加自定义密码");
        // This follows the same flow as AddBasicBlueSnap, but the request goes through the wifi
        // lock service with an AddWifiNumLockHighEvent.
        Api.getWifiLockService().addNumBasicLock(event)
                .compose(XApi.<AddNumLockModel>getScheduler2())
                .compose(getV().<AddNumLockModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddNumLockModel>() {
                    @Override
                    public void onNext(AddNumLockModel bean) {
                        if (bean.getCode() == 0) {
                            getV().getNetDate(bean.getNumInfo());
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //获取盒子秘钥信息
    public void getdk(LockIdEvent event) {
        // Like the add requests, this chain is bound to DESTROY, so a reply that arrives after
        // the activity is gone is not handled.
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel bean) {
                        if (bean.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The lock id is read from the captured request event when the reply
                            // arrives, and the returned device key is stored under that id.
                            // Nothing is sent to the view on success, so callers hear back only on
                            // failure.
                            SecurityUtil.setKey(event.getLockId(),bean.getDeviceKey());
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //自定义密码设置成功
    public void addSelfSucc(AddSelfSuccEvent event) {
        // Tells the server that a custom password was set. This chain is also bound to
        // DESTROY.
        Api.getLotteryService().addSelfSucc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            // On success the view is asked for its current NumInfoBean, and that
                            // same object is handed back into getDate. If the view has not set it,
                            // getDate receives whatever getNumInfoBean returns.
                            getV().getDate(getV().getNumInfoBean());
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    //查询是否在线
    public void isLive() {
        // The request carries a freshly built BaseEvent with no values set here, so the answer
        // code alone decides the outcome.
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            // Code 0 counts as online and is reported through the view's isLive.
                            // Any other code is shown as a failure.
                            getV().isLive();
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
