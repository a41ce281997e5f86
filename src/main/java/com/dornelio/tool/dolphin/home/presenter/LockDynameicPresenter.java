/*
 * Presenter for the lock fragment. Each public method sends one request through
 * Api.getLotteryService(), moves it onto XApi.getScheduler2() and hands the reply to the
 * LockDynameicFragment from getV(). A response code of 0 counts as success and calls that
 * operation's view method; any other code, or a network error, passes a message to loadFail. Every
 * method except getdk binds its request to the fragment's DESTROY event, and the three upload or
 * status methods open the view's dialog first. The methods share no state and can be called in any
 * order.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.fragment.LockDynameicFragment;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class LockDynameicPresenter extends XPresent<LockDynameicFragment> {
    /**
     * Fetches the device key for e's lock and stores it with SecurityUtil under e.getLockId().
     * This request is not bound to the fragment's lifecycle and never touches the view, so it can
     * still finish after the fragment is gone.
     */
    public void getdk(final LockIdEvent e) {
        Constants.myLog("netConnecy", "获取devicekey");
        Api.getLotteryService().getdk(e).compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {

                    @Override
                    public void onNext(DkModel model) {
                        if (model.getCode() == 0) {
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(e.getLockId(),model.getDeviceKey());
                        }
                    }

                    // Failures are dropped: no key is stored and nothing reaches the view.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
    /**
     * Sends e to upEleLockSucc. On code 0 the view's OpenSuc runs; otherwise loadFail gets the
     * server message, resolved with the view's context.
     */
    public void upELeLockSucc(EleLockSucEvent e) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
        // getV() calls in these callbacks are not reached after that.
        Api.getLotteryService().upEleLockSucc(e).compose(XApi.getScheduler2()).compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().OpenSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The network error text is passed as it is, not a server message.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Sends an empty BaseEvent and, unlike the other view-facing requests, shows no dialog first.
     * The view's isLive runs only on code 0.
     */
    public void isLive() {
        //确认是否存在
        Constants.myLog("netConnecy", "是否存在");
        Api.getLotteryService().isLive(new BaseEvent()).compose(XApi.getScheduler2()).compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().isLive();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * The whole EleStatueModel goes to showEleStatus on code 0, so the view reads the status
     * fields itself.
     */
    public void getElelockStatus(EleIdEvent e) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取电子钥匙状态");
        Api.getLotteryService().getElelockStatus(e).compose(XApi.getScheduler2()).compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleStatueModel>() {

                    @Override
                    public void onNext(EleStatueModel model) {
                        if (model.getCode() == 0) {
                            getV().showEleStatus(model);
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
    /**
     * Uploads the open-log entry e. Only code 0 calls upSuc, and every other outcome goes through
     * loadFail the same way as the other methods.
     */
    public void upAddBlueOpenlog(AddBlueOpenLogEvent e) {
        getV().showDialog();
        Constants.myLog("netConnecy", "添加开锁记录（蓝牙） /app/openlog/blue-add");
        Api.getLotteryService().addBlueOpenLog(e).compose(XApi.getScheduler2()).compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().upSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
