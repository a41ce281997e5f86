/*
 * Loads one page of a safe box's digit passwords and gives the screen the whole reply model. A
 * nonzero reply code sends the model's error text to loadFail. Code 0 passes the model itself to
 * getSuc, leaving list extraction to the view.
 */
package com.dornelio.tool.dolphin.wifi.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxDigitPwdListActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiBoxDigitPwdListPresent  extends XPresent<WifiBoxDigitPwdListActivity> {
    public void getDigitPwdList(WifiBoxPageEvent event) {
        Api.getSafeBoxService().getWifiBoxPasswordList(event).compose(XApi.<WifiBoxDigitPwdModel>getScheduler2()).compose(getV().<WifiBoxDigitPwdModel>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiSubscriber<WifiBoxDigitPwdModel>() {
            public void onNext(WifiBoxDigitPwdModel baseModel) {
                if (baseModel.getCode() != 0) {
                    getV().loadFail(baseModel.getErrorMsg(getV()));
                } else {
                    getV().getSuc(baseModel);
                }
            }

            // The NetError is not read here: every transport failure shows the same tip_net_error
            // string. That string is resolved through the application context, so it does not
            // depend on the activity.
            protected void onFail(NetError error) {
                getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
            }
        });
    }
}
