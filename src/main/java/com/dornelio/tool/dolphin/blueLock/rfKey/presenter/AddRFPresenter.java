/*
 * Presenter for AddRFActivity that sends three requests through Api.getLotteryService(): adding a
 * card, fetching a lock's device key and checking online state. Each call runs on XApi's
 * schedulers and is bound to the activity's DESTROY event, so a reply arriving after destruction
 * is dropped. Network errors and non-zero response codes both go to the view's loadFail; code 0
 * either reaches a view callback or stores the device key.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.AddRFActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.AddRfModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.AddRFEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class AddRFPresenter extends XPresent<AddRFActivity> {


    /**
     * Code 0 hands the whole AddRfModel to showDate; any other code reports the server error
     * message, built with the view as context.
     */
    public void addRF(AddRFEvent event) {
        Api.getLotteryService().addRF(event)
                .compose(XApi.<AddRfModel>getScheduler2())
                .compose(getV().<AddRfModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddRfModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Transport and parsing failures arrive here rather than in onNext.
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(AddRfModel addRfModel) {
                        if (addRfModel.getCode() == 0) {
                            getV().showDate(addRfModel);
                        } else {
                            getV().loadFail(addRfModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * On success nothing reaches the view; the key is only stored, so the view learns only of
     * failures.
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
                            // The key is stored under the lock id taken from the request event,
                            // not from the response.
                            SecurityUtil.setKey(event.getLockId(), dkModel.getDeviceKey());
                        } else {
                            getV().loadFail(dkModel.getErrorMsg(getV()));
                        }
                    }
                });
    }

    /**
     * Sends an empty BaseEvent; the view's isLive() runs only when the reply code is 0.
     */
    public void isLive() {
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
