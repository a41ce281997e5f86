/*
 * Loads a page of digit passwords from the wifi-box service. On success it hands the whole reply
 * model to the view; otherwise it shows an error string. The request is dropped when the activity
 * is destroyed.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDigitPwdListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiLockDigitPwdListPresent extends XPresent<WifiLockDigitPwdListActivity> {

    public void getDigitPwdList(WifiBoxPageEvent wifiBoxPageEvent){
        Api.getWifiLockService().getPasswordList(wifiBoxPageEvent).compose(XApi.<WifiBoxDigitPwdModel>getScheduler2()).
                compose(getV().<WifiBoxDigitPwdModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxDigitPwdModel>() {
                    @Override
                    public void onNext(WifiBoxDigitPwdModel wifiBoxDigitPwdModel) {
                        // A non-zero code means the server answered but refused, and the message
                        // comes from the model itself.
                        if (wifiBoxDigitPwdModel.getCode()!=0){
                            getV().loadFail(wifiBoxDigitPwdModel.getErrorMsg(getV()));
                        }else {
                           // The full model, not just its list, is given to the view, so paging
                           // details stay available there.
                           getV().getSuc(wifiBoxDigitPwdModel);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport failures show one fixed localized network-error text, read
                        // through the application context, instead of the NetError's detail.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }
}
