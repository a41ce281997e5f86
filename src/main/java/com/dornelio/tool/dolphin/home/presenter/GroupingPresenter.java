/*
 * Posts an UpGroupInEvent to the lock service and reports the result to GroupingActivity. A
 * loading indicator is shown first. The view then gets getSuc on response code 0, or loadFail on a
 * network error or any other code. The subscription is dropped when the activity reaches DESTROY.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.GroupingActivity;
import com.dornelio.tool.dolphin.home.upBean.UpGroupInEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class GroupingPresenter extends XPresent<GroupingActivity> {

    public void upGroupIn(UpGroupInEvent event) {
        getV().showLoading();
        Api.getLockService().upGroupIn(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        // Code 0 is the only value treated as success, and getSuc takes no payload
                        // from the response.
                        if (mModel.getCode() == 0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(mModel.getErrorMsg(getV()));
                        }
                    }


                });
    }
}
