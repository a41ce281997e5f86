/*
 * Fetches a number-lock password list for UserNumLockListActivity with one request to the lottery
 * service, built from a LockPageEvent and bound to the activity's DESTROY event. A reply with code
 * 0 hands the whole NumLockListModel to getDate. Other codes and network errors go to loadFail.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.UserNumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class UserNumLockListPresenter extends XPresent<UserNumLockListActivity> {
    public void getDateFromNet(LockPageEvent event) {
        Api.getLotteryService().getUserNumLockList( event)
                .compose(XApi.<NumLockListModel>getScheduler2())
                .compose(getV().<NumLockListModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<NumLockListModel>() {
                    @Override
                    public void onNext(NumLockListModel bean) {
                        // Only the code is checked, so a reply with code 0 and an empty list still
                        // reaches getDate.
                        if (bean.getCode() == 0) {
                            getV().getDate(bean);
                        } else {
                            getV().loadFail(bean.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }



}
