/*
 * Runs account login and WeChat login for LoginActivity, and saves the session on success.
 * toTenantLogin serializes the LoginEvent to JSON and posts it as an application/json body;
 * userWxLogin sends its WxLoginEvent directly. On response code 0, both store the returned secret,
 * the event's salt and the user's mobile in SharedPref. They then set lastLogin_state to 1, cache
 * the user info, and notify the activity. Both subscriptions stop at the activity's DESTROY event.
 */
package com.dornelio.tool.dolphin.login.presenter;

import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;

import com.dornelio.tool.dolphin.home.model.UserModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.NetConnectToJson;
import com.trello.rxlifecycle3.android.ActivityEvent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends XPresent<LoginActivity> {

	public void toTenantLogin(LoginEvent event) {
		getV().showLoading();
		Constants.myLog("netConnecy", "用户登录");
		// The event is turned into a JSON string first because the login endpoint takes a raw
		// RequestBody, not the event object.
		String loginGsonFromEvent = NetConnectToJson.getLoginGsonFromEvent(event);
		Api.getLotteryService().login(RequestBody.create(MediaType.parse("application/json"), loginGsonFromEvent))
				.compose(XApi.<UserModel>getScheduler2()).compose(getV().<UserModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<UserModel>() {
					@Override
					protected void onFail(NetError error) {
						// Transport failures pass the NetError message to showLoginFail.
						getV().showLoginFail(error.getMessage());
					}

					@Override
					public void onNext(UserModel loginModel) {
						if (loginModel.getCode() == 0) {
							// The secret comes from the response but the salt comes from the
							// request event. Both are saved under firstLogin_ keys so the stored
							// pair matches this login.
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret",
									loginModel.getSecret());
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_salt",
									event.getSalt());
							SharedPref.getInstance(getV().getApplicationContext()).putString("lastLogin_mobile",
									loginModel.getUserInfo().getMobile());
							SharedPref instance = SharedPref.getInstance(getV().getApplicationContext());
							LoginContext.getInstance();
							// lastLogin_state is set to 1 after the credentials are written. The
							// user info is cached before showLoginToastSuccess, so all state is
							// saved before the view is notified.
							instance.putInt("lastLogin_state", 1);
							loginModel.getUserInfo().saveToCache();
							getV().showLoginToastSuccess(loginModel.getUserInfo());
						} else {
							getV().showLoginFail(loginModel.getErrorMsg(getV()));
						}
					}
				});
	}

	public void userWxLogin(WxLoginEvent event) {
		getV().showLoading();
		Log.e("tag", "微信登陆接口");
		Api.getLotteryService().wxLogin(event).compose(XApi.<UserModel>getScheduler2())
				.compose(getV().<UserModel>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ApiSubscriber<UserModel>() {

					@Override
					public void onNext(UserModel loginModel) {
						if (loginModel.getCode() == 0) {
							// Same storage sequence as toTenantLogin. The salt again comes from
							// the request event, here a WxLoginEvent.
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_secret",
									loginModel.getSecret());
							SharedPref.getInstance(getV().getApplicationContext()).putString("firstLogin_salt",
									event.getSalt());
							SharedPref.getInstance(getV().getApplicationContext()).putString("lastLogin_mobile",
									loginModel.getUserInfo().getMobile());
							SharedPref instance = SharedPref.getInstance(getV().getApplicationContext());
							LoginContext.getInstance();
							instance.putInt("lastLogin_state", 1);
							loginModel.getUserInfo().saveToCache();
							getV().showLoginToastSuccess(loginModel.getUserInfo());
						} else if (loginModel.getCode()==2051) {
							getV().wxNoregit(loginModel.getWxrd());
						} else {
							getV().showLoginFail(loginModel.getErrorMsg(getV()));
						}
					}

					@Override
					protected void onFail(NetError error) {
						getV().showLoginFail(error.getMessage());
					}
				});
	}

}
