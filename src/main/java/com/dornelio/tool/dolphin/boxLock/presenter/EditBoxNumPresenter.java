/*
 * Creates a numeric entry for a box and returns the new entry to EditBoxNumActivity. addBoxNum
 * shows the loading state first and sends the BoxIdEvent. It stops listening once the activity is
 * destroyed, then hands either the entry or an error text back to the view.
 */
package com.dornelio.tool.dolphin.boxLock.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.boxLock.activity.EditBoxNumActivity;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoModel;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class EditBoxNumPresenter extends XPresent<EditBoxNumActivity> {

    public void addBoxNum(BoxIdEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "临时密码列表 " + "/app/boxlock/numlock-list");
        Api.getLotteryService().addBoxNum(event)
                .compose(XApi.<BoxNumInfoModel>getScheduler2())
                .compose(getV().<BoxNumInfoModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BoxNumInfoModel>() {
                    @Override
                    public void onNext(BoxNumInfoModel model) {
                        // A nonzero code shows the generic error string rather than the server's
                        // message. On success, only getNumInfo() from the model is passed to
                        // addSuc, not the whole model.
                        if (model.getCode() != 0)
                            getV().loadFail(getV().getString(R.string.error));
                        else
                            getV().addSuc(model.getNumInfo());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }

}
