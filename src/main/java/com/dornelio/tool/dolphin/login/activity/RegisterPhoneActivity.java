/*
 * First step of registration: the user enters a phone number or an email, accepts the user
 * agreement and policy, and is sent on to the code screen. intypeMode picks the mode.
 * initIntypeMode swaps the hint, the input type and which of two text watchers enables the
 * register button, and the toggle handler flips the mode and reruns it. onNextReg asks
 * RegisterPhonePresenter either for a code or, when wxrd is non-empty, for a check of the number.
 * getSuc, getCheckSuc and the failure methods are the public entry points that continue or end the
 * flow, and a LoginEvent from elsewhere closes this screen.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.SystemUtil;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.blankj.rxbus.RxBus;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.presenter.RegisterPhonePresenter;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 窗口:用户注册
 */

public class RegisterPhoneActivity extends XSwipeBackActivity<RegisterPhonePresenter> {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.reg_canel)
    ImageView regCanel;
    @BindView(R.id.lin_register_name)
    LinearLayout linRegisterName;

    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.checkbox_agree)
    AppCompatCheckBox agreeCheckBox;//是否同意协议

    /**
     * Read from the 'wxrd' extra in initData; empty means a code is fetched directly, otherwise
     * the number is checked first.
     */
    String wxrd = "";

    /**
     * Current mode, INTYPEPHONE or INTYPEEMAIL; initData forces phone mode before initIntypeMode
     * sets up the watchers.
     */
    int intypeMode=1;

    @Override
    public RegisterPhonePresenter newP() {
        return new RegisterPhonePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intypeMode=INTYPEPHONE;
        toolbar.setTitle(getString(R.string.mobile_register));
        // Subscribed first, so a LoginEvent posted while this screen is open sends it back.
        ortherLoginSuc();

        etRegisterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                } else {
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });
        wxrd = getIntent().getStringExtra("wxrd");

        String t1 = getString(R.string.reg_inf2);
        String t2 = getString(R.string.xieyi_user);
        String t3 = getString(R.string.and);
        String t4 = getString(R.string.xieyi);
        // The agreement text joins four strings, and only t2 and t4 get colour and click spans.
        // For example, with lengths 10, 4, 1 and 4 the spans cover 10–14 and 15–19, leaving t3
        // plain.
        SpannableString text = new SpannableString(t1 + t2 + t3 + t4);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.send_again)), t1.length(), t1.length() + t2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("语言", SystemUtil.getSystemLanguage());
                LoginContext.getInstance().gotoBrowserActivity(context, ConfigInfo.init().getProtocolUrl());
            }

            // The empty override suppresses ClickableSpan's default underline and link colour, so
            // the ForegroundColorSpan alone styles the link.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, t1.length(), t1.length() + t2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.send_again)), text.length() - t4.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("语言", SystemUtil.getSystemLanguage());
                LoginContext.getInstance().gotoBrowserActivity(context, ConfigInfo.init().getPolicyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, text.length() - t4.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text already set in the layout; LinkMovementMethod is what lets the
        // ClickableSpans receive taps.
        tvRead.append(text);
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());

        initIntypeMode();
    }


    private static final int INTYPEPHONE=1;//手机
    private static final int INTYPEEMAIL=2;//邮箱

    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Phone mode enables the button only at exactly 13 characters, spaces included,
            // because spaces are stripped only when the request is sent.
            // SpaceUnit.onTextChanged344 then gets the field and the new text.
            if(editable.length()==13){
                btnReg.setEnabled(true);
            }else {
                btnReg.setEnabled(false);
            }
            SpaceUnit.onTextChanged344(etRegisterName, editable.toString());
        }
    };

    TextWatcher emailTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Email mode only needs an '@' to enable the button; the full format check runs later
            // in onNextReg through SpaceUnit.isEmail.
            if(editable.toString().contains("@")){
                btnReg.setEnabled(true);
            }else {
                btnReg.setEnabled(false);
            }
        }
    };

    /**
     * Each branch adds one watcher and removes the other, so exactly one is registered at a time
     * and toggling never stacks duplicates. Removing a watcher that is not registered has no
     * effect. The toolbar summary names the other mode.
     */
    private void initIntypeMode(){
        if(intypeMode==INTYPEPHONE){
            toolbar.setSummary(R.string.mailbox);//邮箱
            tvPhone.setText(R.string.reg_inf);

            etRegisterName.setHint(R.string.user_hint);
            etRegisterName.setInputType(InputType.TYPE_CLASS_PHONE);
            etRegisterName.setMaxEms(13);
            etRegisterName.addTextChangedListener(textWatcher);
            etRegisterName.removeTextChangedListener(emailTextWatcher);
        }else {
            toolbar.setSummary(R.string.mobile_mobile);//手机注册
            tvPhone.setText(R.string.reg_inf_email);

            etRegisterName.setHint(R.string.email_address);
            etRegisterName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etRegisterName.setMaxEms(200);
            etRegisterName.removeTextChangedListener(textWatcher);
            etRegisterName.addTextChangedListener(emailTextWatcher);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    public static void lunch(Context context, String wxrd) {
        Intent intent = new Intent(context, RegisterPhoneActivity.class)
                .putExtra("wxrd", wxrd);
        context.startActivity(intent);
    }

    @Override
    public void tvAddSatute(int count) {
    }

    @OnClick(R.id.btn_reg)
    public void onNextReg() {
        // Nothing is sent until the agreement is ticked. The dialog's OK only ticks the box, so
        // the user must press register again.
        if (!agreeCheckBox.isChecked()) {//判断是否同意协议
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.tip_agree))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            agreeCheckBox.setChecked(true);
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
            return;
        }

        if (intypeMode == INTYPEEMAIL) {
            if (!SpaceUnit.isEmail(etRegisterName.getText().toString())) {
                ToastUtil.show(getString(R.string.tip_login_email_error));
                return;
            }
        }
        // Spaces are stripped from the entered text before it goes into the request.
        if ("".equals(wxrd)) {//获取验证码
            getP().getCode(new RegEvent(etRegisterName.getText().toString().replace(" ", "")));
        } else {//手机号码已注册检测
            getP().checkmobile(new RegEvent(etRegisterName.getText().toString().replace(" ", "")));
        }
    }

    @OnClick(R.id.reg_canel)
    public void onEditClear() {
        //清理输入内容
        etRegisterName.setText("");
    }

    @OnClick(R.id.title_back_iv)
    public void back() {
        onBackPressed();
    }

    //订阅其他页面登录完成事件
    private void ortherLoginSuc() {
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginEvent>() {
            @Override
            public void onEvent(LoginEvent loginEvent) {
                onBackPressed();
            }
        });
    }

    //验证码发送成功后进入验证码页面
    public void getSuc() {
        disloading();
        // Passes the field text as typed, spaces included, together with an empty wxrd.
        LoginContext.getInstance().gotoRegCode(context, etRegisterName.getText().toString(), "");
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showLoading(String tip) {
        showDialog(tip);
    }

    public void loadFailtoLogin(String msg) {
        // Only hides the loading dialog; msg is not shown to the user.
        disloading();
    }

    public void getCheckSuc(String canuser) {
        disloading();
        // '1' leads to gotoWxRegistActivity; any other value, null included, goes to the code
        // screen carrying wxrd.
        if ("1".equals(canuser)) {
            LoginContext.getInstance().gotoWxRegistActivity(context, etRegisterName.getText().toString(), wxrd);
        } else {//进入注册
            LoginContext.getInstance().gotoRegCode(context, etRegisterName.getText().toString(), wxrd);
        }
    }

    public void showLoginFail(String msg) {
        ToastUtil.show(msg);
        disloading();
    }

    //切换手机/邮箱注册
    @OnClick(2131297121)
    public void onClick() {
        // Clearing first lets the old watcher see empty text before it is removed. The button is
        // then disabled explicitly, because the newly added watcher has not yet seen a change.
        etRegisterName.setText("");
        btnReg.setEnabled(false);
        if(intypeMode==INTYPEPHONE){
            intypeMode=INTYPEEMAIL;
        }else {
            intypeMode=INTYPEPHONE;
        }
        initIntypeMode();
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    public void showLoginSuccess(UserInfoModel model) {
    }
}
