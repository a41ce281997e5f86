/*
 * Sends the same add-gateway request as the new-gateway screen, but from the Wi-Fi selection
 * screen: an AddGateWayEvent goes to the server, a code of 0 hands the returned MQTT info to
 * WifiChooseActivity.getGateWay, and other codes and network errors go to loadFail.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.gatway.activity.WifiChooseActivity;
import com.dornelio.tool.dolphin.gatway.model.AddGatwayModel;
import com.dornelio.tool.dolphin.gatway.upBean.AddGateWayEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class WifiChoosePresenter extends XPresent<WifiChooseActivity> {
    public void addGateWay(AddGateWayEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "添加网关");
        // The subscription ends at the activity's DESTROY event, so callbacks stop once the screen
        // is gone.
        Api.getLotteryService().addGateWay(event).
                compose(XApi.<AddGatwayModel>getScheduler2())
                .compose(getV().<AddGatwayModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddGatwayModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(AddGatwayModel succModel) {
                        // Success is code 0 alone, and the MQTT info is read only on that path.
                        if (succModel.getCode() == 0) {
                            getV().getGateWay(succModel.getMqttInfo());
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
