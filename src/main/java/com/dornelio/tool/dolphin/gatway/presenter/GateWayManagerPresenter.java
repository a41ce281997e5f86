/*
 * Sends the gateway list and delete requests for GateWayManagerActivity. Each response is
 * scheduled by XApi's transformer, and its subscription ends on the activity's DESTROY event. A
 * list response with code 0 is handed whole to setIndex. A delete with code 0 looks up the removed
 * gateway's row in the activity's list before calling delSuc. Nonzero codes report the model's
 * error message through loadFail, and network failures report the NetError message the same way.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BasePageEvent;
import com.dornelio.tool.dolphin.gatway.activity.GateWayManagerActivity;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.upBean.GwIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class GateWayManagerPresenter extends XPresent<GateWayManagerActivity> {
    /**
     * 获取网关列表
     */
    public void getGatewayList(BasePageEvent event) {

        Constants.myLog("netConnecy", "网关列表");
        Api.getLotteryService().getGatewayList(event)
                .compose(XApi.<GateWayModel>getScheduler2())
                .compose(getV().<GateWayModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<GateWayModel>() {

                    @Override
                    public void onNext(GateWayModel result) {
                        if (result.getCode() == 0) {
                            // The whole model, count included, goes to the activity, not just the
                            // list of entries.
                            getV().setIndex(result);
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
     * 删除网关
     */
    public void delGateWay(GwIdEvent event) {
        Constants.myLog("netConnecy", "网关列表");
        Api.getLotteryService().delGateway(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel result) {
                        if (result.getCode() == 0) {
                            // Only code 0 counts as deleted. pos is pointed at the deleted
                            // gateway's row, which delSuc removes.
                            for (int i = 0; i < getV().list.size(); i++) {
                                // The loop has no break, so with duplicate ids the last match
                                // wins. For example, ids [a, b, a] with deleted id a leave pos at
                                // 2. If no row matches, pos keeps its previous value when delSuc
                                // runs.
                                if (getV().list.get(i).getGwId().equals(event.getGwId())) getV().pos = i;
                            }
                            getV().delSuc();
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
}
