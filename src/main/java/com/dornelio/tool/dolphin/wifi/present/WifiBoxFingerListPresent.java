/*
 * Loads one page of a safe box's fingerprint entries using the same pattern as the digit-password
 * list. Nonzero codes go to loadFail with the model's error text, and code 0 hands the full
 * WifiBoxFingerModel to getSuc. The request is scheduled by the library and dropped when the
 * activity is destroyed.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxFingerListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiBoxFingerListPresent extends XPresent<WifiBoxFingerListActivity> {
    public void getFingerList(WifiBoxPageEvent event) {
        Api.getSafeBoxService().getWifiBoxFingerList(event).compose(XApi.<WifiBoxFingerModel>getScheduler2()).compose(getV().<WifiBoxFingerModel>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiSubscriber<WifiBoxFingerModel>() {
            public void onNext(WifiBoxFingerModel baseModel) {
                if (baseModel.getCode() != 0) {
                    getV().loadFail(baseModel.getErrorMsg(getV()));
                } else {
                    getV().getSuc(baseModel);
                }
            }

            // Any network failure, whatever its cause, shows the single tip_net_error string from
            // the application resources.
            protected void onFail(NetError error) {
                getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
            }
        });
    }
}
