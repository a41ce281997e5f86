/*
 * Presenter for the main fragment. It sends lock and electronic-key requests through the shared
 * API service. Each call runs on the schedulers from XApi.getScheduler2 and turns a response code
 * of 0 into a success callback on the fragment. Any other code, and for most calls a transport
 * failure, goes to loadFail. All calls except getdk are bound to the fragment's DESTROY event, so
 * no callback reaches a destroyed view.
 */
package com.dornelio.tool.dolphin.home.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.fragment.MainFragment;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class MainFragmentPresenter extends XPresent<MainFragment> {

    /**
     * Fetches the device key for one lock and caches it through SecurityUtil under that lock's id,
     * so later code can look it up by the same id.
     */
    public void getdk(LockIdEvent event) {
        // Unlike the other calls in this class, this chain is not bound to the fragment lifecycle.
        // The key can therefore still be stored after the fragment is destroyed, because onNext
        // never touches the view.
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {

                    @Override
                    public void onNext(DkModel model) {
                        // A non-zero code leaves any key already stored for this lock unchanged,
                        // and the fragment is not told.
                        if (model.getCode() == 0) {
                            Log.e("tag", "getdk success");
                            SecurityUtil.setKey(event.getLockId(), model.getDeviceKey());
                        }
                    }

                    // Transport failures are ignored here: no view callback runs and no key is
                    // written.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Reports a successful electronic-key opening to the server. The progress dialog is shown
     * first, and the fragment gets OpenSuc or loadFail.
     */
    public void upELeLockSucc(EleLockSucEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "电子钥匙开门成功 /app/elelock/succ");
        Api.getLotteryService().upEleLockSucc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().OpenSuc();
                        } else {
                            // The server error text is resolved with the fragment's context, since
                            // the fragment itself is not passed as one.
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Sends an empty BaseEvent as a liveness check. Code 0 calls the fragment's isLive; anything
     * else, including a network failure, reaches loadFail.
     */
    public void isLive() {
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().isLive();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Requests the state of an electronic lock and hands the whole EleStatueModel to showEleStatus
     * when the code is 0.
     */
    public void getElelockStatus(EleIdEvent event) {
        getV().showDialog();
        Api.getLotteryService().getElelockStatus(event)
                .compose(XApi.<EleStatueModel>getScheduler2())
                .compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleStatueModel>() {

                    @Override
                    public void onNext(EleStatueModel model) {
                        if (model.getCode() == 0) {
                            getV().showEleStatus(model);
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Uploads a Bluetooth unlock record. Success is reported with upSuc, and both server and
     * transport errors go to loadFail.
     */
    public void upAddBlueOpenlog(AddBlueOpenLogEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "添加开锁记录（蓝牙） /app/openlog/blue-add");
        Api.getLotteryService().addBlueOpenLog(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().upSuc();
                        } else {
                            getV().loadFail(model.getErrorMsg(getV().getContext()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
