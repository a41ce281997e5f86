/*
 * Requests a password-reset verification code for ForgetPhoneActivity. getCode shows loading and
 * sends the RegEvent to the findpwd endpoint of the lottery service. A response code of 0 calls
 * getSuc, and any other code calls loadFail with the server's error text. The subscription uses
 * the shared scheduler transform and ends at the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.login.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.ForgetPhoneActivity;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

/*
 * 忘记密码获取验证码
 */
public class ForgetPhonePresenter extends XPresent<ForgetPhoneActivity> {
    /*
     * 获取验证码
     */
    public void getCode(RegEvent event){
        getV().showLoading();
        Constants.myLog("netConnecy","注册获取code");
        Api.getLotteryService().findpwd(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel loginModel) {
                        // Code 0 means the code request was accepted. Other codes report the
                        // server's error text through getErrorMsg.
                        if (loginModel.getCode()==0) {
                            getV().getSuc();
                        } else {
                            getV().loadFail(loginModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        // Network failures forward the NetError message unchanged, so the text
                        // shown depends on the error that was raised.
                        getV().loadFail(error.getMessage());
                    }
                });

    }
}
