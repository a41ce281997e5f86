/*
 * Sends a bind request through the lock service for the device described by a WifiBoxPageEvent and
 * reports the outcome to the reset screen. The reply code selects one of three paths: 0 calls
 * lockBindSuc, 8001 calls nothing, and any other code calls bindError with the model's message. A
 * network failure goes to loadFail instead, so the view has separate entry points for server
 * errors and transport errors. The subscription is dropped when the activity is destroyed.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.DeviceResetActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class DeviceResetPresent extends XPresent<DeviceResetActivity> {
    public void requestPeepholeNet(WifiBoxPageEvent event) {
        Api.getLockService().getWifiDeviceBind(event).compose(XApi.<BaseModel>getScheduler2()).compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiSubscriber<BaseModel>() {
            public void onNext(BaseModel baseModel) {

                if (baseModel.getCode() == 0) {
                    getV().lockBindSuc();
                } else if(baseModel.getCode()==8001) {
                    // code 8001 is ignored
                }else {
                    getV().bindError(baseModel.getErrorMsg(getV()));
                }
            }
            @Override
            protected void onFail(NetError error) {
                getV().loadFail(error.getMessage());
            }
        });
    }

}
