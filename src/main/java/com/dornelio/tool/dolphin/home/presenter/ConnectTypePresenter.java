/*
 * Backs the manual connection screen with four independent server calls: load device-type
 * settings, register a Bluetooth lock, confirm that registration, and refresh the home index. Each
 * call sends its event, binds the stream to the activity's lifetime and checks the response code.
 * Code 0 means success; any other code, or a network error, is reported through loadFail. The
 * presenter does not chain addBtLock and addBtLockSuc: the view gets getDate after the first and
 * addSuc after the second. Successful settings and index responses are also kept beyond the call,
 * in ACache and in the AllDateInfo singleton.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.ACache;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ConnectTypePresenter extends XPresent<ManualConnectActivity> {

    /**
     * Of the four calls, only this one shows a dialog. In onNext the dialog is closed as soon as
     * any response arrives, before its code is checked.
     */
    public void loadCategory() {
        getV().showDialog();

        // A new BaseEvent, with no fields set here, is the whole request.
        BaseEvent baseEvent = new BaseEvent();

        Api.getLockService().deviceTypeSettings(baseEvent)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<DeviceSettingModel>() {
                    @Override
                    public void onNext(DeviceSettingModel model) {
                       getV().disloading();
                        if (model.getCode() == 0) {
                            // The model is written to ACache, opened from the activity context,
                            // under device_setting before refreshView runs, so a later read of
                            // that key gets this response.
                            ACache aCache = ACache.get(getV());
                            aCache.put("device_setting", model);

                            getV().refreshView(model);
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Registers a Bluetooth lock from the time-zone lock event without showing a loading
     * indicator. On code 0 the whole InitModel goes to the view's getDate.
     */
    public void addBtLock(TimeZoneLockIdEvent upBean) {

        Api.getLotteryService().addBtLock(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<InitModel>() {
                    @Override
                    public void onNext(InitModel initModel) {
                        if (initModel.getCode() == 0) {
                            getV().getDate(initModel);
                        } else {
                            getV().loadFail(initModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Sends the follow-up call after a lock is added. Success carries no data and only triggers
     * addSuc.
     */
    public void addBtLockSuc(AddLockSucEvent upBean) {
        Api.getLotteryService().addBtLockSuc(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().addSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Reloads the home index without showing a dialog, logging under the netConnecy tag first.
     */
    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        BaseEvent baseEvent = new BaseEvent();
        Api.getLockService().getIndex(baseEvent)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel indexModel) {
                        if (indexModel.getCode() == 0) {
                            // The index is stored in the shared AllDateInfo singleton before
                            // addInexSuc, so code reacting to that callback can read the new model
                            // there.
                            AllDateInfo.getInstance().setModel(indexModel);

                            getV().addInexSuc();
                        } else {
                            getV().loadFail(indexModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
