/*
 * Shows and edits the signed-in user's profile: avatar, nickname, mobile, gender, WeChat binding
 * and an ad preference switch. Values are read from, and written back to, the shared user object
 * held by LoginContext. Server calls go through the PersonalPresenter from newP, which answers
 * through the public callbacks unBindSuc, bindSuc, upSuccess and modGenderSuc. WeChat binding
 * takes two steps: oUnbindWx sends an auth request, the code returns as a WxLoginEvent on the
 * default EventBus, and wxLogin passes it to the presenter. Avatar changes run popup, camera
 * permission check, picture selector, initHeadPic, then upload.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.ToastUtil;
import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.busbean.HeadEvent;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.home.presenter.PersonalPresenter;
import com.dornelio.tool.dolphin.home.upBean.GenderEvent;
import com.dornelio.tool.dolphin.home.upBean.WxBindEvent;
import com.dornelio.tool.dolphin.login.activity.DeleteUserActivity;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.GlideEngine;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.view.SelectPicPopupWindow;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalActivity extends XSwipeBackActivity<PersonalPresenter> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rel_name)
    RelativeLayout relName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rel_mobile)
    RelativeLayout relMobile;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rel_sex)
    RelativeLayout relSex;
    @BindView(R.id.tv_modify_psw)
    TextView tvModifyPsw;
    @BindView(R.id.rel_modify_psw)
    RelativeLayout relModifyPsw;
    @BindView(R.id.tv_unbind_wx)
    TextView tvUnbindWx;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;
    @BindView(R.id.rel_unbind_wx)
    RelativeLayout relUnbindWx;
    @BindView(R.id.gray_layout)
    View grayLayout;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;
    @BindView(R.id.personal_ad_on_off)
    SwitchButton persionAdSwitch;

    /**
     * Popup offering gallery or camera; it is built anew on each avatar tap and dismissed before
     * the chosen action runs.
     */
    SelectPicPopupWindow menuWindow;
    /**
     * QMUI dialog theme passed to create() for the unbind confirmation dialog.
     */
    private int mCurrentDialogStyle = com.dornelio.tool.dolphin.R.style.QMUI_Dialog;
    private static final String IMG_PATH = "Smart_House";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration must happen before any WxLoginEvent can arrive; onDestroy unregisters, so
        // delivery lasts for the activity's lifetime.
        EventBus.getDefault().register(this);
        toolbar.setTitle(getString(R.string.title_personal));
        initText();
        isBind();
        // The stored int is inverted against the switch: a stored 1 shows the switch off, and any
        // other value shows it on.
        persionAdSwitch.setChecked(SPUtils.getInstance().getInt("perseral_ad_key")==1?false:true);
        persionAdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes 0 when checked and 1 when unchecked, the same inverted mapping the initial
            // state reads; for example, turning the switch off stores 1.
            SPUtils.getInstance().put("perseral_ad_key",!isChecked?1:0);
        });
    }
    /**
     * Redraws avatar, gender, nickname and mobile from the current LoginContext user; bindSuc
     * calls it again after that user object is replaced.
     */
    private void initText(){
        initHead();
        tvSex.setText(PutUnit.getSex(LoginContext.getInstance().getUserInfo().getGender()));
        tvName.setText(LoginContext.getInstance().getUserInfo().getUserName());
        tvMobile.setText(LoginContext.getInstance().getUserInfo().getMobile());
    }

    private void isBind(){
        // Only the string "1" counts as bound and shows the unbind label; any other value shows
        // the bind label.
        if(LoginContext.getInstance().getUserInfo().getIsBindWx().equals("1")){
            tvWxBind.setText(getString(R.string.unbind_wx));
        }else {
            tvWxBind.setText(getString(R.string.bind_wx));
        }
    }

    @Override
    public PersonalPresenter newP() {
        // The presenter created here is the one getP() returns for every server call on this
        // screen.
        return new PersonalPresenter();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper info) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    /**
     * Plain start with no extras, since the screen reads all its data from LoginContext.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Receives the WeChat auth code on the main thread after the SendAuth request from oUnbindWx
     * and asks the presenter to bind it; success comes back in bindSuc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WxLoginEvent event) {
        Log.e("tag","绑定微信");
        getP().wxBind(new WxBindEvent(event.getWxcode()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rel_wx_public)
    public void toWxPublic() {
        // Opens the release build of a WeChat mini program at its public page path.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_USERNAME";
        req.path = "pages/public/public";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        WxApiUnit.getInstance().wxInit(context).sendReq(req);


    }

    @OnClick(R.id.rel_unbind_wx)
    public void oUnbindWx() {

        // The row acts as a toggle: when bound it asks for confirmation and then unbinds; when not
        // bound it starts WeChat authorisation, whose result returns through wxLogin.
        if(LoginContext.getInstance().getUserInfo().getIsBindWx().equals("1")){
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.relieve_binding))
                    .setMessage(getString(R.string.tip_releve_binding_msg))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Only the confirm action reaches the server; cancel just closes the
                            // dialog.
                            getP().wxUnBind();
                            dialog.dismiss();
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        }else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks WeChat for user-info authorisation.
            req.scope = "snsapi_userinfo"; // 授权 作用域
            req.state = "wechat_sdk_demo_test_neng";
            WxApiUnit.getInstance().wxInit(getApplicationContext()).sendReq(req);
        }

    }

    /**
     * Presenter callback after a successful unbind; setting the flag to "0" makes isBind show the
     * bind label again.
     */
    public void unBindSuc() {
        disloading();
        LoginContext.getInstance().getUserInfo().setIsBindWx("0");
        ToastUtil.show(getString(R.string.tip_wx_unbind_suc));
        isBind();
    }
    /**
     * Presenter callback after binding. The returned model replaces the whole LoginContext user,
     * so initText redraws every field. A HeadEvent is then posted for listeners on BusProvider's
     * bus.
     */
    public void bindSuc(UserInfoModel userInfoModel){
        disloading();
        ToastUtil.show(getString(R.string.tip_wx_bind_suc));
        LoginContext.getInstance().setUserInfo(userInfoModel);
        initText();
        BusProvider.getBus().post(new HeadEvent());
        isBind();
    }

    /**
     * 初始化个人信息
     */
    private void initHead() {
        // Draws the user's head picture cropped to a circle, with the default avatar drawable on
        // error. RESOURCE disk caching stores the transformed image rather than the source, and
        // dontAnimate shows it without a fade.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_avatar_small_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(this))
                .dontAnimate();
        Glide.with(this)
                .load(LoginContext.getInstance().getUserInfo().getHeadPic())
                .apply(options)
                .into(head);
    }

    @OnClick(R.id.rel_modify_psw)
    public void onModifyPsw() {
        LoginContext.getInstance().gotoModifyPsw(context);
    }

    @OnClick(R.id.rel_modify_safe_pwd)
    public void onModifySafePsw(){
        SafePasswordActivity.lunch(context);
    }

    @OnClick(R.id.rel_head)
    public void onHeadPic() {
        // itemsOnClick receives whichever option view the user taps in this popup.
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        //显示窗口
        menuWindow.showAtLocation(findViewById(R.id.rel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        // Dims the page behind the popup; the dismiss listener hides the gray layer again whether
        // an option was chosen or the popup was closed another way.
        grayLayout.setVisibility(View.VISIBLE);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 为弹出窗口实现监听类
     */
    View viewClick;
    /**
     * The tapped option is saved in viewClick because onPermissionGranted may run later, from
     * onRequestPermissionsResult, and needs to know which option was chosen.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            viewClick = v;
            // When the camera check passes the choice runs at once; otherwise it runs only if
            // request code 2002 comes back granted.
            if (PermissionUtil.checkCamera(context)) {
                onPermissionGranted();
            }
        }

    };


    @Override
    public void onPermissionGranted() {
        // Dispatches on the option id saved by itemsOnClick; ids other than the two layouts do
        // nothing.
        switch (viewClick.getId()) {
            case R.id.Layout_pick_photo:
                // Picks a single gallery image, cropped under a circular dim layer and compressed.
                // Only the first result is uploaded; a cancel or an empty list leaves the avatar
                // unchanged.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .isCompress(true)
                        .isEnableCrop(true)
                        .circleDimmedLayer(true)
                        .setCropDimmedColor(ContextCompat.getColor(context, R.color.remote_bg_color))
                        .selectionMode(PictureConfig.SINGLE)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result != null && result.size() > 0) {
                                    initHeadPic(result.get(0));
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                break;
            case R.id.Layout_take_photo:
                // Uses the same crop, compress and single-selection settings for a new camera
                // shot, without the custom dimmed colour.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .isCamera(false)
                        .isCompress(true)
                        .isEnableCrop(true)
                        .circleDimmedLayer(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result != null && result.size() > 0) {
                                    initHeadPic(result.get(0));
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                break;
        }
    }

    /**
     * Picks the file to upload from the media flags and hands it to the presenter, which reports
     * back through upSuccess.
     */
    public void initHeadPic(LocalMedia media) {

        String imagePath;
        // Cropped but not compressed uses the crop output. Neither cropped nor compressed uses the
        // Android Q copy on Q and later, or else the original path. Any compressed media uses the
        // compressed file; for example, cut true and compressed true gives getCompressPath.
        if (!media.isCompressed() && media.isCut()) {
            imagePath = media.getCutPath();
        } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
            imagePath = SdkVersionUtils.checkedAndroid_Q() ? media.getAndroidQToPath() : media.getPath();
        } else {
            imagePath = media.getCompressPath();
        }

        getP().upHeadPic(imagePath);
    }

    /**
     * Upload callback; initHead re-reads the picture from the LoginContext user, so the new avatar
     * appears only if that user's head picture has already been updated.
     */
    public void upSuccess() {
        disloading();
        ToastUtil.show(getString(R.string.tip_upload_suc));
        initHead();
    }

    /**
     * Builds a two-option male/female picker, preselected from the current label and defaulting to
     * male when the label matches neither.
     */
    public void setSexs() {
        OptionPicker picker = new OptionPicker(this, new String[]{
                getString(R.string.male),
                getString(R.string.female)
        });
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        if (tvSex.getText().equals(getString(R.string.male))) {
            picker.setSelectedIndex(0);
        } else if (tvSex.getText().equals(getString(R.string.female))) {
            picker.setSelectedIndex(1);
        } else {
            picker.setSelectedIndex(0);
        }
        //顶部栏上的线颜色
        picker.setTopLineColor(getResources().getColor(R.color.black));
        //正文的颜色
        picker.setTextColor(getResources().getColor(R.color.black));
        //分割线颜色
        picker.setDividerColor(getResources().getColor(R.color.black));
        //确定按钮的颜色
        picker.setSubmitTextColor(getResources().getColor(R.color.black));
        //取消按钮的颜色
        picker.setCancelTextColor(getResources().getColor(R.color.black));
        //是否支持循环滚动
        picker.setCycleDisable(true);
        //字体的大小
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Maps index 0 to gender code "1" and index 1 to "2", and shows the label at once,
                // before any server answer.
                switch (index) {
                    case 0:
                        tvSex.setText(getString(R.string.male));
                        gender = "1";
                        break;
                    case 1:
                        tvSex.setText(getString(R.string.female));
                        gender = "2";
                        break;
                }
                // Skips the request when the picked code equals the stored gender, for example
                // stored "2" with female picked; the label has already been set either way.
                if (LoginContext.getInstance().getUserInfo().getGender().equals(gender))
                    return;
                // The server result arrives in modGenderSuc, which reads this same gender field.
                getP().modGender(new GenderEvent(gender));
            }
        });
        picker.show();
    }

    /**
     * Last gender code picked, shared between the picker listener and modGenderSuc; a second pick
     * before the first answer changes what modGenderSuc stores.
     */
    String gender;

    @OnClick(R.id.rel_sex)
    public void onShowSex() {
        setSexs();
    }

    /**
     * Commits the picked code to the user object and persists it with saveToCache.
     */
    public void modGenderSuc() {
        disloading();
        ToastUtil.show( getString(R.string.mod_suc));
        LoginContext.getInstance().getUserInfo().setGender(gender);
        LoginContext.getInstance().getUserInfo().saveToCache();
    }

    @OnClick(R.id.rel_name)
    public void onNickShow() {
        LoginContext.getInstance().gotoModNick(context);
    }

    @OnClick(R.id.rel_del_user)
    public void onDelUser(){
        DeleteUserActivity.lunch(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Refreshes the nickname when request code 10040 returns RESULT_OK; other codes and
            // cancelled results are ignored.
            switch (requestCode) {
                case 10040:
                    //更新昵称界面
                    tvName.setText(LoginContext.getInstance().getUserInfo().getUserName());
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes the avatar choice saved in viewClick when request 2002 is granted; a denial or
        // empty results leave it undone.
        if (requestCode == 2002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // The screen has no pull-to-refresh layout, so null is returned.
        return null;
    }


}
