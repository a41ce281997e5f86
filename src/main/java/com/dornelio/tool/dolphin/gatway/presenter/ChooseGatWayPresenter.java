/*
 * Sends the gateway-list and upgrade requests for ChooseGatWayActivity and reports each outcome
 * back to it. Each request runs through XApi's scheduler transformer and is bound to the
 * activity's DESTROY event, so the subscription ends when the activity is destroyed. A response
 * counts as success only when its code is 0, and any other code goes to loadFail with the model's
 * error message. Transport errors also go to loadFail, carrying the NetError message.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.gatway.activity.ChooseGatWayActivity;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.upBean.GateWayEvent;
import com.dornelio.tool.dolphin.gatway.upBean.GwIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ChooseGatWayPresenter extends XPresent<ChooseGatWayActivity> {
    /**
     * 获取网关列表
     */
    public void getGateWayList(GateWayEvent event) {
        Constants.myLog("netConnecy", "网关列表");
        Api.getLotteryService().getGateWayList(event)
                .compose(XApi.<GateWayModel>getScheduler2())
                .compose(getV().<GateWayModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<GateWayModel>() {

                    @Override
                    public void onNext(GateWayModel result) {
                        if (result.getCode() == 0) {
                            // Only the gwList is passed to the activity. totalCount is dropped
                            // here.
                            getV().getSuc(result.getGwListInfo().getGwList());
                        } else {
                            getV().loadFail(result.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });

    }

    /**
     * 更新网关
     */
    public void upGrade(GwIdEvent event) {
        // Unlike getGateWayList, this request shows a loading indicator before the call is sent.
        getV().showLoading();
        Constants.myLog("netConnecy", "更新网关");
        Api.getLotteryService().upGrade(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel extra) {
                        // gwId is written to the activity only on success and before getSuc runs,
                        // so anything getSuc reads from gwId is this request's id.
                        if (extra.getCode() == 0) {
                            // The no-argument getSuc overload, distinct from the one that takes
                            // the gateway list, waits on the topic of the upgraded gateway.
                            getV().gwId = event.getGwId();
                            getV().getSuc();
                        } else {
                            getV().loadFail(extra.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
