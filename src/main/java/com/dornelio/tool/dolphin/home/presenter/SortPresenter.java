/*
 * Sends the order held in a SortEvent to the sortLock endpoint and reports the outcome to
 * SortActivity. The reply is bound to the activity's DESTROY event, so nothing reaches the view
 * after the screen is destroyed.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.SortActivity;
import com.dornelio.tool.dolphin.home.upBean.SortEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class SortPresenter extends XPresent<SortActivity> {


    /**
     * 锁首页排序
     *
     * @param sortEvent
     */
    public void upSort(SortEvent sortEvent) {
        // The dialog is shown here. Code 0 ends it through loadSuc; non-zero codes and network
        // errors reach loadFail.
        getV().showDialog();
        Constants.myLog("netConnecy", "锁首页");
        // The SortEvent is sent as the caller built it; the presenter does not check or change the
        // order.
        Api.getLotteryService().sortLock(sortEvent)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The test is written as non-zero first, but the outcome matches the other
                        // presenters: any code other than 0 sends the server's error message to
                        // loadFail.
                        if (baseModel.getCode() != 0) {
                            getV().loadFail(baseModel.getErrorMsg(getV()));
                        } else {
                            // loadSuc receives an empty string, so its message argument carries
                            // nothing on this path.
                            getV().loadSuc("");
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
