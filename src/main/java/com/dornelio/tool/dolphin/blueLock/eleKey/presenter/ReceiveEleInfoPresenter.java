/*
 * Backs the screen that shows one received ele lock: receiveEleLock sends an accept or ignore
 * decision, and getIndex fetches the lock home data. getIndex stores its result in the AllDateInfo
 * singleton, which is state shared beyond this screen, and then tells the view to refresh. Both
 * requests report failures through loadFail and stop delivering callbacks once the activity is
 * destroyed.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent;
import com.dornelio.tool.dolphin.home.model.IndexModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ReceiveEleInfoPresenter extends XPresent<ReceiveEleInfoActivity> {
    
    /**
     * Whether the key is accepted or ignored is carried in the event; the success callback
     * getReceSuc gets no data from the response.
     */
    public void receiveEleLock(ReceiveEvent event) {
        getV().showLoading();

        Constants.myLog("netConnecy", "接收/忽略电子钥匙/app/elelock/receive");
        Api.getLotteryService().receiveEleLock(event)
            .compose(XApi.<BaseModel>getScheduler2())
            .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<BaseModel>() {
                @Override
                public void onNext(BaseModel model) {
                    if (model.getCode() == 0) {
                        getV().getReceSuc();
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
    
    public void getIndex() {
        getV().showDialog();

        Constants.myLog("netConnecy", "锁首页");
        // A fresh BaseEvent is sent, so no caller input reaches this request.
        Api.getLockService().getIndex(new BaseEvent())
                .compose(XApi.<IndexModel>getScheduler2())
                .compose(getV().<IndexModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<IndexModel>() {
                    @Override
                    public void onNext(IndexModel model) {
                        if (model.getCode() == 0) {
                            // setIndex takes no argument, so the fresh model reaches other code
                            // only through this singleton; storing it first means it is in place
                            // when setIndex runs.
                            AllDateInfo.getInstance().setModel(model);

                            getV().setIndex();
                        } else {
                            // On a non-zero code the singleton keeps whatever model it held
                            // before.
                            getV().loadFail(model.getErrorMsg(getV()));
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
