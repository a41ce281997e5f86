/*
 * Runs the login screen and three ways into the app: account and password checked here and handed
 * to LoginPresenter, WeChat authorization whose code comes back as a WxLoginEvent over EventBus,
 * and an automatic login from a cached UserInfoModel once privacy consent is stored. initData
 * first clears the widget lock JSON and broadcasts a logout to MyAppWidgetProvider, then wires the
 * field listeners and registers with EventBus, which onDestroy undoes. autoLogin and
 * showLoginToastSuccess both end in showLoginSuccess, which sets the login state, opens the next
 * screen, notifies the widget and closes this one. showLoginFail and wxNoregit dismiss the loading
 * dialog that the login taps open.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XNoSwipeMainActivity;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.presenter.LoginPresenter;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.RegisterSuccEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.MyTextWatcher;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.StatusBarUtil;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.view.PrivacyPopuWindow;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends XNoSwipeMainActivity<LoginPresenter> {


    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.login_canel)
    ImageView loginCanel;
    @BindView(R.id.lin_login_name)
    LinearLayout linLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.psw_canel)
    ImageView pswCanel;
    @BindView(R.id.psw_hint)
    ImageView pswHint;
    @BindView(R.id.lin_login_psw)
    LinearLayout linLoginPsw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_findpwd)
    TextView tvFindpwd;
    @BindView(R.id.tv_reg)
    TextView tvReg;
    @BindView(R.id.lin_wx_login)
    LinearLayout linWxLogin;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Read from the "onKey" intent extra; when true, a successful login opens DynamicShortcutLike
     * instead of the main activity.
     */
    boolean onKey = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black_alpha_90), 0);
        StatusBarUtil.setTranslucent(this, 0);

        //首先清除插件登录状态
        SharedPref.getInstance(context).putJson("appwidget_lock_json", "");

        // Extras are null when the screen is started through lunch, which adds none, so onKey
        // stays false.
        if (getIntent().getExtras() != null) {
            onKey = getIntent().getExtras().getBoolean("onKey", false);

        }

        // Tells the widget provider the user is logged out, matching the lock JSON cleared just
        // above.
        sendAppWidgetLoginOut();

        //输入监听：清除按钮、密码可见按钮与登录按钮状态
        MyTextWatcher myTextWatcher = new MyTextWatcher(etLoginName, etLoginPassword, loginCanel, pswCanel, 2, btnLogin, pswHint);
        // Only the password field is registered with the watcher here.
        etLoginPassword.addTextChangedListener(myTextWatcher);

        // Focus swaps the row background; the clear button shows only if the field already has
        // text when focus arrives. Losing focus leaves loginCanel as it was, unlike the password
        // row, which hides both of its icons.
        etLoginName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linLoginName.setBackground(getResources().getDrawable(R.drawable.textfield_login_focused));
                    if (etLoginName.length() > 0) {
                        loginCanel.setVisibility(View.VISIBLE);
                    } else {
                        loginCanel.setVisibility(View.INVISIBLE);
                    }
                } else {
                    linLoginName.setBackground(getResources().getDrawable(R.drawable.textfield_login_normal));
                }
            }
        });
        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linLoginPsw.setBackground(getResources().getDrawable(R.drawable.textfield_login_focused));
                    if (etLoginPassword.length() > 0) {
                        pswCanel.setVisibility(View.VISIBLE);
                        pswHint.setVisibility(View.VISIBLE);
                    } else {
                        pswCanel.setVisibility(View.INVISIBLE);
                        pswHint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    linLoginPsw.setBackground(getResources().getDrawable(R.drawable.textfield_login_normal));
                    pswCanel.setVisibility(View.INVISIBLE);
                    pswHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Root width is 0 until the first layout pass, so the value is stored from this callback;
        // the listener removes itself so later layouts never overwrite "width".
        etLoginPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                SharedPref.getInstance(context).putInt("width", root.getWidth());

                etLoginPassword.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });


        //填入上次登录的账号
        etLoginName.setText(SharedPref.getInstance(getApplicationContext()).getString("lastLogin_mobile", ""));


        // Without this registration closeLogin and wxLogin receive no events; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        //0 未同意隐私政策
        if (SharedPref.getInstance(context).getInt("privacy", 0) == 0) {
            //使用隐私政策
            PrivacyPopuWindow privacyPopuWindow = new PrivacyPopuWindow(context);
            // On this path initData never calls autoLogin, even when a cached user exists.
            privacyPopuWindow.showPopupWindow();
        } else {
            // Reached only once a non-zero "privacy" value is stored.
            autoLogin();
        }


    }

    private void sendAppWidgetLoginOut() {
        Intent in = new Intent();
        in.setClass(context, MyAppWidgetProvider.class);
        in.setAction( "appwidget_out_login");
        context.sendBroadcast(in);
    }

    /**
     * With no cached user the screen simply stays open: no toast and no presenter call.
     */
    private void autoLogin() {

        UserInfoModel userInfoModel = UserInfoModel.createFromCache();
        if (userInfoModel != null) {
            showLoginSuccess(userInfoModel);

        }
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    /**
     * Posted when registration succeeds; runs on the main thread because onBackPressed touches the
     * UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLogin(RegisterSuccEvent registerSuccEvent) {

        //注册成功 关闭登录界面
        Log.e("tag", "关闭login:");
        onBackPressed();
    }


    /**
     * Builds a new event from the WeChat code plus the stored deviceToken ("" if none was saved);
     * only the code is taken from the incoming event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WxLoginEvent wxWxLoginModel) {

        Log.e("tag", "绑定微信");
        getP().userWxLogin(new WxLoginEvent(wxWxLoginModel.getWxCode(), SharedPref.getInstance(context).getString("deviceToken",
                "")));
    }

    @OnClick({R.id.login_canel, R.id.psw_canel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_canel:

                etLoginName.setText("");
                break;
            case R.id.psw_canel:

                etLoginPassword.setText("");
                break;

        }
    }

    @OnClick({R.id.tv_findpwd, R.id.tv_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_findpwd:
                LoginContext.getInstance().gotoForget(context);
                break;
            case R.id.tv_reg:

                // An empty openid marks a plain registration, while wxNoregit passes the WeChat
                // openid.
                LoginContext.getInstance().gotoReg(context, "");
                break;
        }
    }

    /**
     * Any input type other than 145, including whatever the layout starts with, becomes 145 on the
     * first tap; the selection call keeps the cursor at the end after the type change.
     */
    @OnClick(R.id.psw_hint)
    public void onChangePsw() {
        Log.e("tag", "" + etLoginPassword.getInputType());
        if (etLoginPassword.getInputType() == 145) {//145 可见 129 不可见

            etLoginPassword.setInputType(129);
        } else {
            etLoginPassword.setInputType(145);
        }
        etLoginPassword.setSelection(etLoginPassword.length());
    }


    public void showLoading() {
        showDialog();
    }

    public void showLoading(String msg) {
        showDialog(msg);
    }


    public void showLoginToastSuccess(UserInfoModel userInfoModel) {

        ToastUtil.show(getString(R.string.tip_login_success));
        showLoginSuccess(userInfoModel);
    }

    /**
     * The loading dialog stays up until showLoginFail or wxNoregit dismisses it or the screen
     * closes; the result arrives later as a WxLoginEvent handled by wxLogin.
     */
    @OnClick(R.id.lin_wx_login)
    public void onLogin() {
        if (onNoDoubleClick()) {
            showLoading();
            //微信登录
            Log.e("tag", "微信登陆");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            WxApiUnit.getInstance().wxInit(getApplicationContext()).sendReq(req);

        }
    }


    /**
     * Login state and user info are set before the next screen starts; then the widget is told to
     * connect and onBackPressed closes this screen.
     */
    public void showLoginSuccess(UserInfoModel userInfoModel) {

        LoginContext.getInstance().setUserState(new LoginState());
        LoginContext.getInstance().setUserInfo(userInfoModel);
        if (onKey) {
            startActivity(new Intent(this, DynamicShortcutLike.class));
        } else {
            LoginContext.getInstance().gotoMainActivity(context);

        }

        sendAppWidget();
        onBackPressed();
    }

    /**
     * Counterpart of sendAppWidgetLoginOut: broadcasts the connect action to the widget provider
     * and sets ConfigInfo's init-weight flag.
     */
    private void sendAppWidget() {
        Constants.myLog("测试", "启动MyAppWidgetProvider");
        Intent in = new Intent();
        in.setClass(context, MyAppWidgetProvider.class);
        in.setAction("com.dornelio.connect_http");
        context.sendBroadcast(in);

        ConfigInfo.init().setInitWeight(true);
    }

    public void showLoginFail(String msg) {
        ToastUtil.show(msg);
        disloading();
    }

    /**
     * Called when the WeChat account has no registration: the openid is carried into the
     * registration screen.
     */
    public void wxNoregit(String openid) {
        //跳转到注册界面
        disloading();
        LoginContext.getInstance().gotoReg(context, openid);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {


        if (onNoDoubleClick()) {
            // Spaces are stripped only from the value sent. The checks below use the raw text, so
            // "138 0013 8000" (13 chars) fails the 11-character test although the stripped number
            // has 11 digits.
            String phone = etLoginName.getText().toString().replace(" ", "");
            String tv = etLoginPassword.getText().toString();

            if (etLoginName.getText().toString().isEmpty()) {

                ToastUtil.show(getString(R.string.tip_login_telephone_email_error));
            } else if (SpaceUnit.isEmail(etLoginName.getText().toString()) || etLoginName.getText().toString().length() == 11) {

                // Password length must be 6 to 16 inclusive: 5 characters are rejected, 16 pass.
                if (etLoginName.getText().toString().isEmpty() || tv.length() < 6 || tv.length() > 16) {
                    ToastUtil.show(getString(R.string.tip_login_password_length_error));
                } else {

                    // The password is sent as its MD5 digest, together with the stripped account
                    // and the deviceToken ("" if none was stored).
                    LoginEvent loginEvent = new LoginEvent(phone, Codec.MD5.md5(tv),SharedPref.getInstance(context).getString("deviceToken",""));
                    getP().toTenantLogin(loginEvent);
                }
            } else {
                ToastUtil.show(getString(R.string.tip_login_telephone_email_error));
            }
        }


    }

    /**
     * Disconnects TenantNotify's MQTT link before opening this screen with no extras.
     */
    public static void lunch(Context context) {
        TenantNotify.getIntance(context).disMqtt();

        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last back press that showed the exit toast, in ms; 0 at start, so the first
     * press always shows the toast.
     */
    long time;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default finish never happens; exit decides what to
        // do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Trace: a press at 10000 ms stores the time and shows the toast; a press at 11500 (1500 ≤
        // 2000) closes every activity; a press at 12500 instead (2500 > 2000) shows the toast
        // again and restarts the window.
        if ((System.currentTimeMillis() - time) > 2000) {
            time = System.currentTimeMillis();
            ToastUtil.show(getString(R.string.tip_exit));
        } else {
            removeALLActivity();
        }
    }


}
