/*
 * Creates a box lock on the server and, in a separate call, fetches the lock home data for
 * KeyConnectActivity. addBoxkLock reports success through addSuc. getIndex stores the fetched
 * IndexModel in the AllDateInfo singleton before calling addInexSuc, so code reading that
 * singleton sees the new data. Both requests stop delivering once the activity is destroyed, and
 * both send failures to loadFail.
 */
package com.dornelio.tool.dolphin.boxLock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.boxLock.activity.KeyConnectActivity;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBoxLockEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class KeyConnectPresenter extends XPresent<KeyConnectActivity> {

    public void addBoxkLock(AddBoxLockEvent event) {
        getV().showDialog();
        Constants.myLog("netConnecy", "新建锁 " + "/app/boxlock/add");
        Api.getLotteryService().addBoxLock(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0)
                            getV().addSuc();
                        else
                            getV().loadFail(model.getErrorMsg(getV()));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport failures here pass the raw NetError message, not the localized
                        // network-error string used by the other presenters.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        // Uses the lock service rather than the lottery service and sends a plain BaseEvent. No
        // dialog is opened for this call.
        Api.getLockService().getIndex(new BaseEvent())
                .compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().<IndexModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel model) {
                        if (model.getCode() == 0) {
                            // The model must be saved before addInexSuc runs, because the view is
                            // notified only after the shared instance holds the new model.
                            AllDateInfo.getInstance().setModel(model);
                            getV().addInexSuc();
                        } else
                            getV().loadFail(model.getErrorMsg(getV()));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
