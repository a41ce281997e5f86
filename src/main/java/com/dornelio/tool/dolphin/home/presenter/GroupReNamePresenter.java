/*
 * Sends a group-rename request through the lottery service and reports the outcome to
 * GroupReNameActivity. The subscription is bound to the activity's DESTROY event, so no callback
 * reaches a destroyed view. A network failure and a nonzero response code both end in loadFail,
 * while code 0 calls upSuc.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.GroupReNameActivity;
import com.dornelio.tool.dolphin.home.upBean.GroupEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class GroupReNamePresenter extends XPresent<GroupReNameActivity> {

    /**
     * No loading indicator is shown before the request, so the view only hears back through upSuc
     * or loadFail.
     */
    public void upModGroupName(GroupEvent event) {
        Constants.myLog("netConnecy","修改分组 /app/group/mod");
        Api.getLotteryService().upModGroup(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel mModel) {

                        if (mModel.getCode() == 0) {
                            getV().upSuc();
                        } else {
                            // The activity itself is passed as the context for resolving the
                            // server's error message.
                            getV().loadFail(mModel.getErrorMsg(getV()));
                        }
                    }


                });
    }
}
