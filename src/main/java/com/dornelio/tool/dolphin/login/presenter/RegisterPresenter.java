/*
 * Drives the two-step registration for RegisterActivity: getCode requests a verification code
 * through reg, and regedit submits the RegCodeEvent through regcode. A non-zero response code is
 * reported with the server's error text, and a transport failure with the fixed tip_net_error
 * string. Only regedit shows loading, and on code 0 it passes the returned user info to
 * showRegeditSuc. Both subscriptions are bound to the activity's DESTROY event.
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
import com.dornelio.tool.dolphin.home.model.UserModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.RegisterActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

/*
 * 注册获取验证码
 */
public class RegisterPresenter extends XPresent<RegisterActivity> {
	/*
	 * 获取验证码
	 */
	public void getCode(RegEvent event) {

		// No loading state is shown here, and a code 0 response produces no view call, so the
		// activity is notified only when the request fails.
		Constants.myLog("netConnecy", "注册获取code");
		Api.getLotteryService().reg(event).compose(XApi.<BaseModel>getScheduler2())
				.compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<BaseModel>() {
					@Override
					public void onNext(BaseModel loginModel) {

						if (loginModel.getCode() == 0) {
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

	/**
	 * The final step returns a UserModel rather than a BaseModel, so a successful registration
	 * yields the user info directly.
	 */
	public void regedit(RegCodeEvent event) {
		getV().showLoading();
		Constants.myLog("netConnecy", "注册");
		Api.getLotteryService().regcode(event).compose(XApi.<UserModel>getScheduler2())
				.compose(getV().<UserModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<UserModel>() {

					@Override
					public void onNext(UserModel loginModel) {
						if (loginModel.getCode() == 0) {
							// The user info goes straight to the activity. Unlike the login
							// presenters, nothing is written to SharedPref or the cache here.
							getV().showRegeditSuc(loginModel.getUserInfo());
						} else {
							getV().loadFail(loginModel.getErrorMsg(getV()));
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
					}

					// onError is overridden so that any error passed to it shows tip_net_error
					// through loadFail.
					@Override
					public void onError(Throwable e) {
						getV().loadFail(MainApplication.getContext().getString(R.string.tip_net_error));
					}
				});
	}
}
