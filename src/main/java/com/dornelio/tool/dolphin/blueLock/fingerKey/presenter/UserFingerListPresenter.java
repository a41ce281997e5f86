/*
 * Fetches fingerprint entries for UserFingerListActivity using a LockPageEvent. When the response
 * code is 0, the inner FingerListInfoBean goes to getSuc; any other code, and any NetError
 * failure, goes to loadFail. The request is bound to the activity's DESTROY event, and no loading
 * indicator is shown.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.UserFingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerListModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class UserFingerListPresenter extends XPresent<UserFingerListActivity> {
    public void getFingerList(LockPageEvent event) {
        Constants.myLog("netConnecy", "用户指纹密码列表");
        // This has the same response model and callback shape as
        // FingerListPresneter.getFingerList; only the request event and the endpoint differ.
        Api.getLotteryService().getUserFingerList(event).compose(XApi.<FingerListModel>getScheduler2())
                .compose(getV().<FingerListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<FingerListModel>() {
                    @Override
                    public void onNext(FingerListModel model) {
                        if (model.getCode() == 0) {
                            // The view receives the inner bean with its count string and entry
                            // list, not the response wrapper.
                            getV().getSuc(model.getFingerListInfo());
                        } else {
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The NetError message is passed on as-is, while server error codes are
                        // first translated through getErrorMsg.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
