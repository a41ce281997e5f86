/*
 * Server calls for ChooseBluetoothActivity. addBtLock sends a TimeZoneLockIdEvent and hands the
 * returned InitModel to getDate. addBtLockSuc reports a finished add and calls addSuc, and
 * getIndex reloads the home index and calls addInexSuc. Each follows one pattern: code 0 goes to
 * its success callback, any other code shows the model's error message, and a network failure
 * passes the NetError's message to loadFail. Every subscription ends on the Activity's DESTROY
 * event.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.activity.ChooseBluetoothActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ChooseBluetoothPresenter extends XPresent<ChooseBluetoothActivity> {

    /**
     *添加锁
     */
    public void addBtLock(TimeZoneLockIdEvent userIdEvent) {
        Api.getLotteryService().addBtLock(userIdEvent)
                .compose(XApi.<InitModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<InitModel>() {
                    @Override
                    public void onNext(InitModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // The whole InitModel is forwarded, not just its initInfo bean.
                            getV().getDate(baseModel);
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));

                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Shows the NetError's own message, unlike BasicLockTimePresenter, which
                        // shows the fixed tip_net_error text.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * 添加锁成功上传给后台
     */
    public void addBtLockSuc(AddLockSucEvent userIdEvent) {
        Api.getLotteryService().addBtLockSuc(userIdEvent)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // Only the code of the plain BaseModel is checked; no payload is read
                            // on success.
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
     * 获取绑定成功的时候的index
     */
    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        // Sends a freshly built BaseEvent, so the request carries only what BaseEvent sets itself.
        Api.getLockService().getIndex(new BaseEvent())
                .compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            // The model is stored in the AllDateInfo singleton before addInexSuc
                            // runs, so the view's success handler can already read the new index
                            // data.
                            AllDateInfo.getInstance().setModel(baseModel);
                            getV().addInexSuc();
                        } else {
                            getV().loadFail(baseModel.getErrorMsg(getV()));

                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the singleton keeps its previous model, since setModel runs
                        // only on code 0.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
