/*
 * Sends the fingerprint-related server requests for AddFingerActivity and routes each result back
 * to that view. Every request takes the same path: the service call is composed with
 * XApi.getScheduler2 and bound to the activity's DESTROY event. In onNext, code 0 counts as
 * success, and any other code, like a NetError in onFail, becomes a message for loadFail.
 * addFinger passes the model to showDate, addGatwayFinger signals waitAddFinger and isLive calls
 * back isLive. getdk instead stores the returned device key through SecurityUtil.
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
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.AddFingerActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.AddFingerModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.AddFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class AddFingerPresenter extends XPresent<AddFingerActivity> {
    /**
     * No showLoading is called before this request; the view hears back only through showDate or
     * loadFail.
     */
    public void addFinger( AddFingerEvent event) {
        Constants.myLog("yc","添加指纹 /app/finger/add");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks below do not reach a destroyed view.
        Api.getLotteryService().addFinger(event).compose(XApi.<AddFingerModel>getScheduler2())
                .compose(getV().<AddFingerModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddFingerModel>() {
                    @Override
                    public void onNext(AddFingerModel model) {
                        // Code 0 marks success. Any other code is turned into a message by
                        // getErrorMsg, which takes the view as its argument.
                        if (model.getCode() == 0) {
                            getV().showDate(model);
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Request failures that never produce a model arrive here and go to the
                        // same loadFail as server error codes.
                        getV().loadFail(error.getMessage());
                    }
                });
    }


    /**
     * getdk reports only failures to the view; on success it makes no view callback.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event).compose(XApi.<DkModel>getScheduler2())
                .compose(getV().<DkModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel model) {
                        if (model.getCode() == 0) {
                            Log.e("tag","getdk");
                            // The key is stored under the lock id from the request event, not
                            // under an id taken from the response.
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

    public void isLive() {
        // A loading indicator is shown first; the request then ends in either isLive or loadFail
        // on the view.
        getV().showLoading();
        Api.getLotteryService().isLive(new BaseEvent()).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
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

    public void addGatwayFinger( AddFingerEvent event) {
        getV().showLoading();
        // This is the gateway variant of addFinger: it uses the same AddFingerEvent but a
        // different endpoint, and its response carries no fingerprint data.
        Api.getLotteryService().addGwFinger(event).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            // Success passes nothing on; the view only gets the waitAddFinger
                            // callback.
                            getV().waitAddFinger();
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
