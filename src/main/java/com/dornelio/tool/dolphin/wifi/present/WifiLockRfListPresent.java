/*
 * Loads one page of a wifi lock's RF entries through the wifi lock service and binds the request
 * to the activity's DESTROY event. On code 0 it hands the whole response model to the list
 * activity; otherwise it sends an error message to loadFail.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockRfListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockRfListPresent extends XPresent<WifiLockRfListActivity> {
    public void getRfList(WifiBoxPageEvent event) {
        Api.getWifiLockService().getRfList(event)
                .compose(XApi.<WifiBoxFingerModel>getScheduler2())
                .compose(getV().<WifiBoxFingerModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxFingerModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A transport failure shows the fixed tip_net_error string from the
                        // application context rather than the NetError message, so every network
                        // failure looks the same to the user.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }

                    @Override
                    public void onNext(WifiBoxFingerModel fingerModel) {
                        if (fingerModel.getCode() == 0) {
                            // The view gets the full model rather than an extracted list. Other
                            // codes are turned into text through getErrorMsg instead.
                            getV().getSuc(fingerModel);
                        } else {
                            getV().loadFail(fingerModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
