/*
 * Drives the two-step password reset for ForgetActivity: getCode asks the findpwd endpoint to send
 * a verification code, and regedit submits it through findpwdcode. Both subscriptions use the
 * shared scheduler transform and end when the activity is destroyed. A non-zero response code is
 * reported through loadFail with the server's error text, and a transport error shows the fixed
 * tip_net_error string. Only regedit shows the loading state and calls a success callback,
 * showForgetSuc, on code 0.
 */
package com.dornelio.tool.dolphin.login.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.ForgetActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

/*
 * 忘记密码获取验证码
 */
public class ForgetPresenter extends XPresent<ForgetActivity> {
    /*
     * 获取验证码
     */
    public void getCode(RegEvent event){

        // No loading state is shown for this request, and a code 0 response triggers no view call,
        // so the activity hears back only on failure.
        Constants.myLog("netConnecy","注册获取code");
        Api.getLotteryService().findpwd(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel loginModel) {
                        if (loginModel.getCode()==0) {
                        } else {
                            getV().loadFail(loginModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });

    }
    /*
     * 提交验证码重置密码
     */
    public void regedit(RegCodeEvent event){
        // Second step of the reset. It shows loading because showForgetSuc or loadFail below
        // report its result.
        getV().showLoading();
        Constants.myLog("netConnecy","注册");
        Api.getLotteryService().findpwdcode(event)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel loginModel) {

                        // Code 0 means the reset went through, and the activity is told through
                        // showForgetSuc.
                        if (loginModel.getCode()==0) {
                            getV().showForgetSuc();
                        } else {
                            getV().loadFail(loginModel.getErrorMsg(getV()));
                        }
                    }
                    @Override
                    protected void onFail(NetError error) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }

                    // onError is overridden here, so any error passed to it ends in the same
                    // tip_net_error message through loadFail.
                    @Override
                    public void onError(Throwable e) {
                        getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
                    }
                });
    }
}
