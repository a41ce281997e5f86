/*
 * Creates a group from the name in a GroupNameEvent and returns the created group to
 * GroupManagerActivity.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.home.activity.GroupManagerActivity;
import com.dornelio.tool.dolphin.home.model.GroupInfoModel;
import com.dornelio.tool.dolphin.home.upBean.GroupNameEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class GroupManagerPresenter extends XPresent<GroupManagerActivity> {

    /**
     * Shows loading and posts the name through addGroup. On code 0 only getGroupInfo() from the
     * response is passed to getSuc; otherwise the error text goes to loadFail. The request is
     * disposed if the activity is destroyed before it returns.
     */
    public void addGroup(GroupNameEvent upBean) {
        getV().showLoading();
        Constants.myLog("netConnecy", "添加分组");
        Api.getLotteryService().addGroup(upBean)
                .compose(XApi.getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<GroupInfoModel>() {
                    @Override
                    public void onNext(GroupInfoModel groupInfoModel) {
                        if (groupInfoModel.getCode() == 0) {
                            getV().getSuc(groupInfoModel.getGroupInfo());
                        } else {
                            getV().loadFail(groupInfoModel.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network and parsing errors skip onNext and report the NetError message
                        // instead.
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
