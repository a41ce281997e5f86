/*
 * Requests a generated numeric code for a basic lock and gives the result to EnterKeyActivity.
 * getCode opens the view's dialog and wraps the lock id in a DeviceNoEvent. It reports through
 * getNum on code 0 and through loadFail otherwise, and the subscription is dropped when the
 * activity is destroyed.
 */
package com.dornelio.tool.dolphin.boxLock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.DeviceNoEvent;
import com.dornelio.tool.dolphin.boxLock.activity.EnterKeyActivity;
import com.dornelio.tool.dolphin.boxLock.model.RnumberModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class EnterKeyPresenter extends XPresent<EnterKeyActivity> {

    public void getCode(String basiclockId) {
        Constants.myLog("netConnecy", "生成15位密码 " + "/app/basiclock/number");
        getV().showDialog();
        Api.getLotteryService().basicLockNumber(new DeviceNoEvent(basiclockId))
                .compose(XApi.<RnumberModel>getScheduler2())
                .compose(getV().<RnumberModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RnumberModel>() {
                    @Override
                    public void onNext(RnumberModel model) {
                        if (model.getCode() != 0)
                            getV().loadFail(model.getErrorMsg(getV()));
                        else
                            getV().getNum(model);
                    }

                    // Every transport error, whatever its cause, shows the same localized
                    // network-error string. The NetError detail never reaches the view.
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

}
