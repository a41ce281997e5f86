/*
 * Sends a gateway rename request built from a ModGateWayNameEvent and reports the outcome to
 * ModGatewayNameActivity: loading is shown first, a response code of 0 calls setSuc, and either a
 * non-zero code or a network error reaches loadFail with a message.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.gatway.activity.ModGatewayNameActivity;
import com.dornelio.tool.dolphin.gatway.upBean.ModGateWayNameEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ModGatewayNamePresenter extends XPresent<ModGatewayNameActivity> {
    public void modGateWay(ModGateWayNameEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "修改网关名称");
        // The binding to ActivityEvent.DESTROY drops the subscription once the activity is
        // destroyed, so neither callback runs against a destroyed view.
        Api.getLotteryService().modGateWay(event).
                compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel succModel) {
                        // Only code 0 counts as success; no other data from the returned BaseModel
                        // is used here.
                        if (succModel.getCode() == 0) {
                            getV().setSuc();
                        } else {
                            getV().loadFail(succModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
