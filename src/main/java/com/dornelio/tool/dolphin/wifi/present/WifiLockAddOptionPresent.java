/*
 * Starts adding a key to a lock remotely and queries the result, using the lock service. Both
 * public methods write device_type into the caller's WifiBoxEvent before sending it, so the
 * caller's event object is changed too. requestRemoteAdd also sets key_type from the type string,
 * and requestRemoteResult turns the reply into an OptionStatus for queryResult.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.model.OptionStatus;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRemoteOptionModel;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockAddOptionPresent extends XPresent<WifiLockAddOptionActivity> {

    /**
     * Code 8102 is passed on as OptionStatus.TIMEOUT, not as a failure. A network error calls
     * nothing on the view.
     */
    public void requestRemoteResult(WifiBoxEvent baseEvent, String device_type) {
        baseEvent.device_type = device_type;
        Api.getLockService().queryRemoteOption(baseEvent).compose(XApi.<WifiBoxRemoteOptionModel>getScheduler2())
                .compose(getV().<WifiBoxRemoteOptionModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxRemoteOptionModel>() {
                    @Override
                    public void onNext(WifiBoxRemoteOptionModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().queryResult(baseModel.getStatus());
                        } else if (baseModel.getCode() == 8102) {
                            getV().queryResult(OptionStatus.TIMEOUT);
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void requestRemoteAdd(String type, String device_type, WifiBoxEvent baseEvent) {
        baseEvent.device_type = device_type;

        // Maps type to key_type: "password" gives "1", "finger" "2", "rf" "3", "face" "9" and
        // "vein" "10". Any other string leaves key_type as the event already had it. A null type
        // throws before any request is sent.
        if (type.equals("password")) {
            baseEvent.key_type = "1";
        } else if (type.equals("finger")) {
            baseEvent.key_type = "2";
        } else if (type.equals("rf")) {
            baseEvent.key_type = "3";
        } else if (type.equals("face")) {
            baseEvent.key_type = "9";
        } else if (type.equals("vein")) {
            baseEvent.key_type = "10";
        }

        Api.getLockService().getRemoteKeyAdd(baseEvent).compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {

                        if (baseModel.getCode() == 0) {
                            // Every key type reports success through requestPwdSuc, so the view is
                            // not told here which kind was added.
                            getV().requestPwdSuc();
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
}
