/*
 * Loads the list of people for a lock page and hands the whole response model to
 * UserManagerActivity on code 0. Other codes and network errors go to loadFail with a message, and
 * the request is bound to the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.home.activity.UserManagerActivity;
import com.dornelio.tool.dolphin.home.model.UserManagerModel;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class UserManagerPresenter extends XPresent<UserManagerActivity> {

    /**
     * 用户列表
     *
     * @param event
     */
    public void getPeoplList(LockPageEvent event) {
        Constants.myLog("netConnecy", "用户列表/app/people/list");
        // The LockPageEvent is passed through unchanged. Unlike the other list loaders, showPeople
        // gets the entire model rather than an unwrapped list, so reading the people out of it is
        // left to the view.
        Api.getLotteryService().getPeopleList(event)
                .compose(XApi.<UserManagerModel>getScheduler2())
                .compose(getV().<UserManagerModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<UserManagerModel>() {
                    @Override
                    public void onNext(UserManagerModel m) {
                        if (m.getCode() == 0) {
                            getV().showPeople(m);
                        } else {
                            getV().loadFail(m.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }

}
