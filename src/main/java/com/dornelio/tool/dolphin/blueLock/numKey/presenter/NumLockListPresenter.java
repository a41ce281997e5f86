/*
 * Loads and clears password lists for NumLockListActivity, talking to the server through the
 * lottery and wifi lock services. The type of event passed in picks which of the three
 * getDateFromNet overloads runs. UidEvent selects bluetooth lock passwords, UidBasicEvent selects
 * custom passwords and WifiBoxPageEvent selects remote-lock passwords, and all three deliver a
 * NumLockListModel to getDate. Each request is bound to the activity's DESTROY event, and a
 * nonzero code or a network error always ends in loadFail. getdk stores a device key in
 * SecurityUtil, and the two clear methods report through delAllSuc or clearSuc.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.boxLock.upBean.UidBasicEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NumLockListPresenter  extends XPresent<NumLockListActivity> {
    //服务器获取蓝牙锁密码列表
    public void getDateFromNet(UidEvent event) {
        // A UidEvent argument selects this overload at compile time. The whole NumLockListModel,
        // not just its list, goes to getDate.
        Api.getLotteryService().getNumLockList(event)
                .compose(XApi.<NumLockListModel>getScheduler2())
                .compose(getV().<NumLockListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<NumLockListModel>() {
                    @Override
                    public void onNext(NumLockListModel bean) {
                        if (bean.getCode() == 0) {
                            getV().getDate(bean);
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
    //服务器获取自定义密码列表
    public void getDateFromNet(UidBasicEvent event) {
        // Reply handling matches the UidEvent overload. Only the endpoint, getNumBasicList, and
        // the event type differ.
        Api.getLotteryService().getNumBasicList(event)
                .compose(XApi.<NumLockListModel>getScheduler2())
                .compose(getV().<NumLockListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<NumLockListModel>() {
                    @Override
                    public void onNext(NumLockListModel bean) {
                        if (bean.getCode() == 0) {
                            getV().getDate(bean);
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
    //获取蓝牙盒子秘钥
    public void getdk(LockIdEvent event) {
        // Same as getdk in NewNumLockPresenter. It is bound to the activity's DESTROY event, and
        // the key is stored only when the code is 0.
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel bean) {
                        if (bean.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The view is not called on this branch, so a successful key fetch
                            // leaves the screen unchanged.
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
    //删除所有密码
    public void deleAllPassword( LockIdEvent event){
        // This logs under the netConnecy tag before sending clearNumlock with the lock id event.
        Constants.myLog("netConnecy","删除所有");
        Api.getLotteryService().clearNumlock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            // delAllSuc only tells the view the clear request returned code 0. The
                            // list is not reloaded here.
                            getV().delAllSuc();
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
    //清除网关密码
    public void clearGwNumlock(LockIdEvent event){
        // This logs the same text as deleAllPassword. Only the endpoint, clearGwNumLock, and the
        // success callback, clearSuc, differ.
        Constants.myLog("netConnecy","删除所有");
        Api.getLotteryService().clearGwNumLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel bean) {
                        if (bean.getCode() == 0) {
                            getV().clearSuc();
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
    //服务器获取远程锁密码列表
    public void getDateFromNet(WifiBoxPageEvent event) {
        // The WifiBoxPageEvent selects this overload and is passed unchanged to the wifi lock
        // service. Its reply reaches the same getDate as the other two lists.
        Api.getWifiLockService().getNumLockList(event)
                .compose(XApi.<NumLockListModel>getScheduler2())
                .compose(getV().<NumLockListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<NumLockListModel>() {
                    @Override
                    public void onNext(NumLockListModel bean) {
                        if (bean.getCode() == 0) {
                            getV().getDate(bean);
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
