/*
 * Asks the server for one page of a box's numeric lock entries and sends the answer back to
 * BoxNumListActivity. getLockNumList sends the BoxIdPageEvent and ties the subscription to the
 * activity's lifecycle, so nothing is delivered after DESTROY. It then calls exactly one of two
 * view callbacks.
 */
package com.dornelio.tool.dolphin.boxLock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.boxLock.activity.BoxNumListActivity;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumModel;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdPageEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class BoxNumListPresenter extends XPresent<BoxNumListActivity> {

    public void getLockNumList(BoxIdPageEvent event) {
        Constants.myLog("netConnecy", "临时密码列表 " + "/app/boxlock/numlock-list");
        Api.getLotteryService().getBoxNumLockList(event)
                .compose(XApi.<BoxNumModel>getScheduler2())
                .compose(getV().<BoxNumModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BoxNumModel>() {
                    @Override
                    public void onNext(BoxNumModel model) {
                        // No loading state is shown for this call. A nonzero code passes the
                        // server's error text, resolved against the view, to loadFail. Only code 0
                        // reaches getSuc.
                        if (model.getCode() != 0)
                            getV().loadFail(model.getErrorMsg(getV()));
                        else
                            getV().getSuc(model);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

}
