/*
 * Runs the network calls behind LockDetailFragment: fetching a device key for a lock, confirming
 * an electronic-key unlock, a liveness check, reading electronic-lock status and logging a
 * Bluetooth unlock. Every call except getdk binds to the fragment's DESTROY event. Those calls
 * turn response code 0 into a matching fragment callback and anything else into loadFail. getdk
 * instead writes the returned device key into SecurityUtil for the lock id and never calls the
 * view. Error messages are resolved with getV().getContext() because the view is a fragment rather
 * than a Context.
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
import com.dornelio.tool.dolphin.home.fragment.LockDetailFragment;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class LockDetailPresenter extends XPresent<LockDetailFragment> {
    /**
     * The event's lock id is reused inside onNext as the key under which the device key is stored,
     * so the event must carry the same lock the key was requested for. The only effect of a
     * successful response is the SecurityUtil update. On a failure or a nonzero code nothing runs,
     * so the stored key stays as it was.
     */
    public void getdk(LockIdEvent event) {
        Api.getLotteryService().getdk(event)
                .compose(XApi.<DkModel>getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(DkModel mDkModel) {
                        if (mDkModel.getCode() == 0) {
                            // 设置设备key
                            Log.e("tag","getdk");
                            SecurityUtil.setKey(event.getLockId(),mDkModel.getDeviceKey());
                        }
                    }
                });
    }

    /**
     * Shows the fragment's dialog, then reports a completed electronic-key unlock to the server.
     * OpenSuc fires only after the server answers with code 0.
     */
    public void upELeLockSucc(EleLockSucEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "获取锁详情/app/lock/info");
        Api.getLotteryService().upEleLockSucc(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        if (mModel.getCode() == 0) {
                            getV().OpenSuc();
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV().getContext()));
                        }
                    }


                });
    }


    /**
     * Sends a freshly built BaseEvent with nothing added to it. Unlike the neighbouring calls it
     * shows no dialog, but a failed check still goes to loadFail.
     */
    public void isLive() {
        Api.getLotteryService().isLive(new BaseEvent())
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        if (mModel.getCode() == 0) {
                            getV().isLive();
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV().getContext()));
                        }
                    }
                });
    }

    /**
     * The whole EleStatueModel is handed to showEleStatus, so the fragment reads the status fields
     * itself.
     */
    public void getElelockStatus(EleIdEvent event) {
        getV().showDialog();
        Api.getLotteryService().getElelockStatus(event)
                .compose(XApi.<EleStatueModel>getScheduler2())
                .compose(getV().<EleStatueModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<EleStatueModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(EleStatueModel mModel) {

                        if (mModel.getCode() == 0) {
                            getV().showEleStatus(mModel);
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV().getContext()));
                        }
                    }


                });
    }

    /**
     * Records a Bluetooth unlock with the server, and upSuc fires only on code 0.
     */
    public void upAddBlueOpenlog(AddBlueOpenLogEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "添加开锁记录（蓝牙） /app/openlog/blue-add");
        Api.getLotteryService().addBlueOpenLog(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        if (mModel.getCode() == 0) {
                            getV().upSuc();
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV().getContext()));
                        }
                    }


                });
    }
}
