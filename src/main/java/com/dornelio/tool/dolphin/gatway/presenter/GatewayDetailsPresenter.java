/*
 * Serves GatewayDetailsActivity with five requests: loading a gateway's info, deleting a lock,
 * unbinding a gateway, deleting the gateway and upgrading it. Every request takes the same path:
 * service call, XApi scheduler transformer, and a subscription bound to the activity's DESTROY
 * event. In onNext, a code of 0 calls that request's own success callback on the activity, and any
 * other code calls loadFail with the model's error message. Network errors reach loadFail as well.
 * The info, lock-delete and unbind requests open showDialog first, while gateway delete and
 * upgrade call showLoading.
 */
package com.dornelio.tool.dolphin.gatway.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.activity.GatewayDetailsActivity;
import com.dornelio.tool.dolphin.gatway.model.GateWayInfoModel;
import com.dornelio.tool.dolphin.gatway.upBean.GwIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class GatewayDetailsPresenter extends XPresent<GatewayDetailsActivity> {
    /**
     * 网关信息
     *
     */
    public void getGatewayInfo(GwIdEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "网关详情/app/gateway/info");
        Api.getLotteryService().getGatewayInfo(event)
                .compose(XApi.<GateWayInfoModel>getScheduler2())
                .compose(getV().<GateWayInfoModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<GateWayInfoModel>() {

                    @Override
                    public void onNext(GateWayInfoModel result) {
                        if (result.getCode() == 0) {
                            // The whole GateWayInfoModel goes to setInfo, and this presenter reads
                            // nothing from it except the code.
                            getV().setInfo(result);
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
     * 删除门锁
     */
    public void delLock(LockIdEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "网关列表");
        Api.getLotteryService().delLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel result) {
                        if (result.getCode() == 0) {
                            // Success here calls delSuc, while deleGateWay's success calls
                            // deleSuc. These are two different callbacks on the activity and must
                            // not be swapped.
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

    /**
     * 解绑网关
     */
    public void unbindGw(LockIdEvent event) {
        // The request body is a LockIdEvent, the same type delLock sends. Only the service method
        // and the success callback, unbandSuc, differ.
        getV().showDialog();
        Constants.myLog("netConnecy", "解绑网关 /app/lock/gw-unbind");
        Api.getLotteryService().unbindGw(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel result) {
                        if (result.getCode() == 0) {
                            getV().unbandSuc();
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
    public void deleGateWay(GwIdEvent event) {
        // Uses showLoading rather than showDialog, like upGrade below.
        getV().showLoading();
        Constants.myLog("netConnecy", "删除网关");
        Api.getLotteryService().deleGateWay(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel extra) {
                        if (extra.getCode() == 0) {
                            getV().deleSuc();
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

    /**
     * 更新网关
     */
    public void upGrade(GwIdEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "更新网关");
        Api.getLotteryService().upGrade(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel extra) {
                        if (extra.getCode() == 0) {
                            // Unlike upGrade in ChooseGatWayPresenter, nothing is written to the
                            // activity's gwId before the no-argument getSuc runs.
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
