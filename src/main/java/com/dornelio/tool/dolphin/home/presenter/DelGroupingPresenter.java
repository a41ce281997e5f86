/*
 * Removes entries from a group by sending an UpGroupInEvent to the lock service's group-out
 * request and reporting to DelGroupingActivity. Code 0 calls getSuc; any other code, or a network
 * failure, calls loadFail with the message.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.DelGroupingActivity;
import com.dornelio.tool.dolphin.home.upBean.UpGroupInEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class DelGroupingPresenter extends XPresent<DelGroupingActivity> {

    /**
     * Loading is shown before the request. Because of the DESTROY binding, the reply is dropped if
     * the activity is destroyed before it arrives.
     */
    public void upGroupOut(UpGroupInEvent upBean) {
        getV().showLoading();
        Constants.myLog("netConnecy", "删除锁/app/group/out");
        Api.getLockService().upGroupOut(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().getSuc();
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
}
