/*
 * Presenter for UserRfListActivity with one request that loads RF cards by LockPageEvent. The call
 * runs on XApi's schedulers and is bound to the activity's DESTROY event, so a late reply is
 * dropped. Code 0 passes the RfListInfoBean to getSuc; a network error or non-zero code goes to
 * loadFail with a message.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.UserRfListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFListModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class UserRfListPresenter extends XPresent<UserRfListActivity> {


    /**
     * Uses the user-list endpoint but the same RFListModel as the lock list, so the view gets
     * cards and total count in one shape.
     */
    public void getRFList(LockPageEvent event) {
        Constants.myLog("netConnecy", "用户RF卡列表 /app/rf/user-list ");
        Api.getLotteryService().getUserRFList(event)
                .compose(XApi.<RFListModel>getScheduler2())
                .compose(getV().<RFListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RFListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(RFListModel rfListModel) {
                        // The view gets only the inner info bean; the status fields are not passed
                        // on after this check.
                        if (rfListModel.getCode() == 0) {
                            getV().getSuc(rfListModel.getRfListInfo());
                        } else {
                            getV().loadFail(rfListModel.getErrorMsg(getV()));
                        }
                    }
                });
    }
}
