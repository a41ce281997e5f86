/*
 * Drives the add-user screen by fetching a recommendation list and user search results from the
 * lottery service and passing them to AddUserActivity. Both methods follow one pattern: show
 * loading, send the request event, tie the stream to the activity's lifetime, then send a code-0
 * response to a success method on the view, and any other code or a network error to loadFail.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.AddUserActivity;
import com.dornelio.tool.dolphin.home.model.AddUserModel;
import com.dornelio.tool.dolphin.home.model.RecommendModel;
import com.dornelio.tool.dolphin.home.upBean.SearchEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class AddUserPresenter extends XPresent<AddUserActivity> {

    /**
     * Fetches recommendations for the lock in upBean; on code 0 the view gets only the list from
     * getRecommendList, not the whole model.
     */
    public void getDate(LockIdEvent upBean) {
        getV().showLoading();

        Api.getLotteryService().getRecommendList(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<RecommendModel>() {
                    @Override
                    public void onNext(RecommendModel recommendModel) {
                        if (recommendModel.getCode() == 0) {
                            getV().showDate(recommendModel.getRecommendList());
                        } else {
                            getV().loadFail(recommendModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Transport and parsing failures arrive here instead of onNext and end in
                        // the same loadFail as a non-zero code.
                        getV().loadFail(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as getDate, but for the search endpoint; on success only getUserInfo() is passed
     * to showSearchDate.
     */
    public void Search(SearchEvent upBean) {
        getV().showLoading();

        Api.getLotteryService().searchUser(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<AddUserModel>() {
                    @Override
                    public void onNext(AddUserModel addUserModel) {
                        if (addUserModel.getCode() == 0) {
                            getV().showSearchDate(addUserModel.getUserInfo());
                        } else {
                            getV().loadFail(addUserModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
