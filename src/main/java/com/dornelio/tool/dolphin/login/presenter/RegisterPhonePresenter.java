/*
 * Serves RegisterPhoneActivity with two calls to the lottery service: getCode sends the RegEvent
 * to reg to request a registration verification code, and checkmobile asks whether the number is
 * already registered. Each shows loading first and maps code 0 to its success callback. Any other
 * code goes to loadFail with the server's error text, and a transport failure forwards the
 * NetError message. Both subscriptions end when the activity is destroyed.
 */
package com.dornelio.tool.dolphin.login.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.RegisterPhoneActivity;
import com.dornelio.tool.dolphin.login.model.CheckMobileModel;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

/*
 * 注册获取验证码
 */
public class RegisterPhonePresenter extends XPresent<RegisterPhoneActivity> {
	/*
	 * 获取验证码
	 */
	public void getCode(RegEvent event) {
		getV().showLoading();
		Constants.myLog("netConnecy", "注册获取code");
		Api.getLotteryService().reg(event).compose(XApi.<BaseModel>getScheduler2())
				.compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<BaseModel>() {
					@Override
					public void onNext(BaseModel loginModel) {
						// Code 0 only confirms the code request, and getSuc receives no data.
						if (loginModel.getCode() == 0) {
							getV().getSuc();
						} else {
							getV().loadFail(loginModel.getErrorMsg(getV()));
						}
					}

					@Override
					protected void onFail(NetError error) {
						// The raw NetError message is shown here, not a fixed resource string.
						getV().loadFail(error.getMessage());
					}
				});
	}

	/*
	 * 检查手机号是否已注册
	 */
	public void checkmobile(RegEvent event) {
		getV().showLoading();
		Constants.myLog("netConnecy", "微信注册获取code");
		Api.getLotteryService().checkmobile(event).compose(XApi.<CheckMobileModel>getScheduler2())
				.compose(getV().<CheckMobileModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<CheckMobileModel>() {
					@Override
					public void onNext(CheckMobileModel loginModel) {
						// On code 0, the flag from getIsMobileReg is passed to getCheckSuc. The
						// presenter passes it on without checking its value.
						if (loginModel.getCode() == 0) {
							getV().getCheckSuc(loginModel.getIsMobileReg());
						} else {
							getV().loadFail(loginModel.getErrorMsg(getV()));
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().loadFail(error.getMessage());
					}
				});
	}
}
