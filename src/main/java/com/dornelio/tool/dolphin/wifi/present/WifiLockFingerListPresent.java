/*
 * Loads a page of fingerprint entries from the wifi-box service, as described by the page event.
 * It passes the full reply model to the view, or an error string on failure. The subscription ends
 * when the activity is destroyed.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockFingerListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockFingerListPresent extends XPresent<WifiLockFingerListActivity> {

    public void getFingerList(WifiBoxPageEvent wifiBoxEvent){
        Api.getWifiLockService().getFingerList(wifiBoxEvent).compose(XApi.<WifiBoxFingerModel>getScheduler2()).
                compose(getV().<WifiBoxFingerModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxFingerModel>() {
                    @Override
                    public void onNext(WifiBoxFingerModel wifiBoxFingerModel) {

                        // Only code 0 counts as success; any other code shows the model's own
                        // error message.
                        if (wifiBoxFingerModel.getCode()!=0){
                            getV().loadFail(wifiBoxFingerModel.getErrorMsg(getV()));
                        }else {
                           getV().getSuc(wifiBoxFingerModel);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network errors map to the fixed tip_net_error string from the
                        // application context, not to the NetError text.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }
}
