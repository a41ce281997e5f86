/*
 * Creates a lock record on the server in one of two request shapes, and fetches the home index.
 * addBasicLock sends a NameLockEvent through the lottery service. addBasicLiteLock sends a
 * RequestBindLockEvent through the lock service. Both report addSuc on code 0. getIndex stores the
 * fetched IndexModel in the AllDateInfo singleton before it calls addInexSuc. Every request is
 * bound to the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.blueLock.lock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.activity.NameLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.NameLockEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestBindLockEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NameLockPresenter extends XPresent<NameLockActivity> {

    /**
     * Writes a log line under the netConnecy tag before sending. No dialog is shown.
     */
    public void addBasicLock(NameLockEvent event) {
        Constants.myLog("netConnecy", "新建锁 /app/basiclock/add");
        Api.getLotteryService().addBasicLock(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode()==0){
                            getV().addSuc();
                        }else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A network error shows a fixed string from the application's resources
                        // instead of error.getMessage(). The user sees the same text whatever the
                        // cause.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

    /**
     * Handles replies the same way as addBasicLock: code 0 calls addSuc, and other codes and
     * network errors call loadFail. Only the service and the request type differ.
     */
    public void addBasicLiteLock(RequestBindLockEvent event) {
        Api.getLockService().addBasicLock(event).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode()==0){
                            getV().addSuc();
                        }else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

    public void getIndex() {
        Constants.myLog("netConnecy", "锁首页");
        // A new, empty BaseEvent is the whole request body, so the index call takes no input from
        // the view.
        Api.getLockService().getIndex(new BaseEvent()).compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel tokenBean) {
                        if (tokenBean.getCode()==0){
                            // The model is stored before the view is notified, so addInexSuc can
                            // already read the new index from AllDateInfo. A reply with a non-zero
                            // code leaves the stored model as it was.
                            AllDateInfo.getInstance().setModel(tokenBean);
                            getV().addInexSuc();
                        }else {
                            getV().loadFail(tokenBean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the two add methods, a network error here passes on the raw
                        // NetError message instead of the fixed resource string.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
