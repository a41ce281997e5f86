/*
 * Submits a password change for the modify-password screen. It shows loading before the request
 * and binds it to the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.ModifyPswActivity;
import com.dornelio.tool.dolphin.home.upBean.ModPwdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ModifyPswPresenter extends XPresent<ModifyPswActivity> {
    /**
     * The ModPwdEvent is passed as-is to modPwd. Code 0 gives modSuc; every other code and any
     * transport error give loadFail, so the view always gets exactly one of the two.
     */
    public void modPwd(ModPwdEvent event) {
        getV().showLoading();
        Constants.myLog("netConnecy", "修改密码");
        Api.getLotteryService().modPwd(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            getV().modSuc();
                        } else {
                            // The server's error text is resolved against the activity, because
                            // the activity is the Context passed to getErrorMsg.
                            getV().loadFail(model.getErrorMsg(getV()));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(error.getMessage());
                    }
                });
    }
}
