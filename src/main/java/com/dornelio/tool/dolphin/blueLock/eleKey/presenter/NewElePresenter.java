/*
 * Submits a new ele lock from the add screen. It shows a dialog and posts the AddEleLockEvent. On
 * code 0 it passes the returned info list to the view; otherwise it reports the error through
 * loadFail. The request is dropped when the activity is destroyed.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.eleKey.activity.NewEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.AddEleModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.AddEleLockEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class NewElePresenter extends XPresent<NewEleActivity> {
    
    public void addEleLock(AddEleLockEvent event) {
        // showDialog is used here, not showLoading, and nothing in this method dismisses it.
        getV().showDialog();

        Constants.myLog("netConnecy", "添加电子钥匙");
        Api.getLotteryService().addElelock(event)
            .compose(XApi.<AddEleModel>getScheduler2())
            .compose(getV().<AddEleModel>bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new ApiSubscriber<AddEleModel>() {
                @Override
                public void onNext(AddEleModel model) {
                    if (model.getCode() == 0) {
                        // The success path forwards the list returned by the server rather than
                        // just a flag.
                        getV().getSuc(model.getEleInfoList());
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
}
