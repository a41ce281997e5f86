/*
 * Backs LockGroupActivity with one request per device kind it can show: deleting a group, and
 * fetching details of an ordinary lock, an electronic key, a wifi box, a wifi-box lock and a
 * peephole device. Each method shows a dialog and calls its own service (lottery, safe box, wifi
 * lock or lock service). It binds the subscription to the activity's DESTROY event and, on
 * response code 0, passes the model to getSuc, or for deletion calls deleSuc. Network errors and
 * nonzero codes go to loadFail, with the activity used as the context for the error text.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.LockDetailModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.LockGroupActivity;
import com.dornelio.tool.dolphin.home.upBean.GroupIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.peephole.model.PeepholeDetailModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDetail;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiLockDetail;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class LockGroupPresenter extends XPresent<LockGroupActivity> {

    //删除组
    public void deleGroup(GroupIdEvent event) {
        // deleSuc takes no payload, so the activity learns only that the server accepted deletion
        // of the group named in the event.
        getV().showDialog();
        Constants.myLog("netConnecy", "删除分组");
        Api.getLotteryService().deleGroup(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        // Code 0 is the only success value across these calls. Any other code is
                        // turned into a message by the model's getErrorMsg.
                        if (mModel.getCode() == 0) {
                            getV().deleSuc();
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV()));
                        }
                    }


                });
    }

    //普通门锁  获取详情
    public void getLockDetail(LockIdEvent event) {
        // Makes the same request as LockFunctionPresenter.getLockDetail, but uses showDialog
        // instead of showLoading and routes the result to this activity's getSuc.
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getLockDetail(event)
                .compose(XApi.<LockDetailModel>getScheduler2())
                .compose(getV().<LockDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<LockDetailModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(LockDetailModel mLD) {

                        if (mLD.getCode() == 0) {
                            getV().getSuc(mLD);
                        } else {
                            getV().loadFail(mLD.getErrorMsg(getV()));
                        }
                    }


                });
    }

    // 获取电子钥匙详情
    public void getEleDetail(EleIdEvent event) {
        // The electronic-key id travels in an EleIdEvent, and the resulting EleDetailModel is
        // passed to getSuc.
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().getEleDetail(event)
                .compose(XApi.<EleDetailModel>getScheduler2())
                .compose(getV().<EleDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleDetailModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(EleDetailModel mLD) {

                        if (mLD.getCode() == 0) {
                            getV().getSuc(mLD);
                        } else {
                            getV().loadFail(mLD.getErrorMsg(getV()));
                        }
                    }


                });
    }

    // 获取wifi盒子详情
    public void getWifiDetail(WifiBoxEvent event) {
        // Uses the safe-box service rather than the lottery service and takes a WifiBoxEvent. The
        // returned WifiBoxDetail is passed to getSuc.
        getV().showDialog();
        Api.getSafeBoxService().getWifiBoxDetail(event)
                .compose(XApi.<WifiBoxDetail>getScheduler2())
                .compose(getV().<WifiBoxDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiBoxDetail>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network failures show the NetError's message directly, while server-side
                        // errors are resolved through getErrorMsg.
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(WifiBoxDetail mLD) {

                        if (mLD.getCode() == 0) {
                            getV().getSuc(mLD);
                        } else {
                            getV().loadFail(mLD.getErrorMsg(getV()));
                        }
                    }


                });
    }

    // 获取wifiBox类型 门锁详情
    public void getWifiLockDetail(WifiBoxEvent event) {
        // The wifi lock service's getWifiBoxDetail takes the same WifiBoxEvent as the wifi-box
        // call but yields a WifiLockDetail. The two methods differ only in service and result
        // type.
        getV().showDialog();
        Api.getWifiLockService().getWifiBoxDetail(event)
                .compose(XApi.<WifiLockDetail>getScheduler2())
                .compose(getV().<WifiLockDetail>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<WifiLockDetail>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(WifiLockDetail mLD) {

                        if (mLD.getCode() == 0) {
                            getV().getSuc(mLD);
                        } else {
                            getV().loadFail(mLD.getErrorMsg(getV()));
                        }
                    }


                });
    }

    // 获取猫眼详情
    public void getPeepholeLockDetail(WifiBoxEvent event) {
        // A WifiBoxEvent identifies the peephole device here too and is sent to the lock service's
        // getLockDetail. The result is typed as PeepholeDetailModel.
        getV().showDialog();
        Api.getLockService().getLockDetail(event)
                .compose(XApi.<PeepholeDetailModel>getScheduler2())
                .compose(getV().<PeepholeDetailModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<PeepholeDetailModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(PeepholeDetailModel mLD) {

                        if (mLD.getCode() == 0) {
                            getV().getSuc(mLD);
                        } else {
                            getV().loadFail(mLD.getErrorMsg(getV()));
                        }
                    }


                });
    }
}
