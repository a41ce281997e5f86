/*
 * Sends a delete-user request for DeleteUserActivity and reports the result back to it. delUser
 * shows the loading state and posts the BaseEvent through Api.getLockService. It applies the
 * shared scheduler transform and binds the subscription to the activity's DESTROY event, so no
 * result is delivered after the activity is destroyed. A response code of 0 calls delSucc;
 * anything else calls loadFail.
 */
package com.dornelio.tool.dolphin.login.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.DeleteUserActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

/*
 * 删除
 */
public class DeleteUserPresenter extends XPresent<DeleteUserActivity> {
    /*
     * 删除用户
     */
    public void delUser(BaseEvent event){
        // The loading state is set before the request is made, and the outcomes below report back
        // through delSucc or loadFail.
        getV().showLoading();
        Api.getLockService().deleteUser(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel loginModel) {
                        // Only code 0 in the response body counts as success. Any other code is
                        // turned into text by getErrorMsg, with the activity passed in.
                        if (loginModel.getCode()==0) {
                            getV().delSucc();
                        } else {
                            getV().loadFail(loginModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Transport-level failures show the fixed tip_net_error string instead of
                        // the error's own message.
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });

    }
}
