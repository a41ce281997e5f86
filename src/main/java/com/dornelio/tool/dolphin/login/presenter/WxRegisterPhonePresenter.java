/*
 * Logs in from WxRegisterPhoneActivity by posting the LoginEvent as a JSON body to the same login
 * endpoint that LoginPresenter uses. On code 0 it saves the response secret, the event's salt and
 * the user's mobile in SharedPref, caches the user info, and calls showLoginSuccess. Unlike
 * LoginPresenter, it does not write lastLogin_state. Failures show the fixed tip_login_fail string
 * rather than the NetError message.
 */
package com.dornelio.tool.dolphin.login.presenter;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.model.UserModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.WxRegisterPhoneActivity;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.util.NetConnectToJson;
import com.trello.rxlifecycle3.android.ActivityEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WxRegisterPhonePresenter extends XPresent<WxRegisterPhoneActivity> {

	public void toTenantLogin(LoginEvent event) {
		getV().showLoading();
		Constants.myLog("netConnecy", "用户登录");
		// NetConnectToJson builds the JSON payload, which is then wrapped in a RequestBody with
		// the application/json media type.
		String loginGsonFromEvent = NetConnectToJson.getLoginGsonFromEvent(event);
		Api.getLotteryService().login(RequestBody.create(MediaType.parse("application/json"), loginGsonFromEvent))
				.compose(XApi.<UserModel>getScheduler2()).compose(getV().<UserModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<UserModel>() {
					@Override
					protected void onFail(NetError error) {
						// Transport failures show tip_login_fail whatever the NetError contains.
						getV().showLoginFail(MainApplication.getContext().getString(R.string.tip_login_fail));
					}

					@Override
					public void onNext(UserModel loginModel) {
						if (loginModel.getCode() == 0) {
							// The secret from the response and the salt from the request are
							// stored together. The mobile comes from the returned user info.
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret", loginModel.getSecret());
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_salt", event.getSalt());
							SharedPref.getInstance(getV().getApplicationContext()).putString("lastLogin_mobile", loginModel.getUserInfo().getMobile());
							// The user info is cached before showLoginSuccess, so the stored copy
							// exists by the time the activity is told.
							loginModel.getUserInfo().saveToCache();
							getV().showLoginSuccess(loginModel.getUserInfo());
						} else {
							getV().showLoginFail(loginModel.getErrorMsg(getV()));
						}
					}

					@Override
					public void onError(Throwable e) {
						// super.onError runs the base subscriber's handling first, and then the
						// fixed login-failure text is shown.
						super.onError(e);
						getV().showLoginFail(MainApplication.getContext().getString(R.string.tip_login_fail));
					}
				});
	}


}
