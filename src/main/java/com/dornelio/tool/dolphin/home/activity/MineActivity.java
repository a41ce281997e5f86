/*
 * Shows the signed-in user's profile screen and routes each of its rows to another screen.
 * initData sets up the title bar and a share popup whose item positions pick a chat share, a
 * timeline share or a clipboard copy of one link. onResume re-reads the cached user info and index
 * info every time the screen comes back to the front, filling the avatar, name, account, gender
 * icon, badges and the group-manager state. The ButterKnife click handlers pass navigation to the
 * LoginContext singleton. Logout clears a stored preference, closes activities and opens login,
 * while the Bluetooth and refresh hooks from the base class are left empty.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.MinePresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.view.ShareBottomPopuWindow;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class MineActivity extends XSwipeBackActivity<MinePresenter> {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.img_receive)
    ImageView imgReceive;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mobile)
    ImageView tvMobile;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.lin_head)
    RelativeLayout linHead;
    @BindView(R.id.lin_about)
    LinearLayout linAbout;
    @BindView(R.id.lin_gateway_manager)
    LinearLayout linGatewayManager;
    @BindView(R.id.lin_feed_back)
    LinearLayout linFeedBack;
    @BindView(R.id.lin_description)
    LinearLayout linDescription;
    @BindView(R.id.lin_group_manager)
    LinearLayout linGroupManager;
    @BindView(R.id.wx_share)
    LinearLayout wxShare;

    /**
     * Built at most once, by initListPopupIfNeed; the null check there keeps a single popup
     * instance.
     */
    private QMUIPopup mListPopup;
    /**
     * Dialog theme used by both logout confirmation dialogs.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Created in initData, so onShare depends on initData having run first.
     */
    ShareBottomPopuWindow shareBottomPopuWindow;

    /**
     * Bluetooth callbacks from the base activity have no work on this screen.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper uuidHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        titleBackIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_mine));

        titleRightTv.setImageResource(R.drawable.ic_actionbar_messages);

        shareBottomPopuWindow = new ShareBottomPopuWindow(context);
        // Positions 1, 2 and 3 map to chat share, timeline share and clipboard copy. Any other
        // position builds the request but sends nothing.
        shareBottomPopuWindow.setOnPopuItemClick(position -> {

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dornelio.tool.dolphin";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.app_name);
            msg.description = "安心所向,别无锁求";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // buildTransaction appends the current millis to "req", for example "req1234" at 1234
            // ms, which gives each request a distinct transaction id.
            req.transaction = buildTransaction("req");
            req.message = msg;
            switch (position) {

                case 1:
                    // The analytics code passed differs from the position for the copy case: 1 for
                    // chat, 2 for timeline and 0 for copy.
                    UmengHelp.getIntance().appShare(1);
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // The shared API helper is given the context on each send, just before
                    // sendReq.
                    WxApiUnit.getInstance().wxInit(context).sendReq(req);
                    break;
                case 2:
                    UmengHelp.getIntance().appShare(2);
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    WxApiUnit.getInstance().wxInit(context).sendReq(req);
                    break;
                case 3:
                    UmengHelp.getIntance().appShare(0);
                    // Copy puts the same link as plain text on the clipboard and confirms it with
                    // a toast instead of sending a request.
                    ClipboardManager myClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    String text = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dornelio.tool.dolphin";
                    ClipData myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtil.show(getString(R.string.tip_reviewpwd_copy_suc_house));
                    break;
            }
        });

    }

    private String buildTransaction(final String type) {
        // A null type yields the bare millis string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The list holds one "exit login" entry, so only index 0 does anything. Any tap, including one
     * on an index with no action, then dismisses the popup.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> listPopupDataList = new ArrayList<>();
            listPopupDataList.add(new PopuMarkBean(getString(R.string.exit_login),false));



            final PopuMarkAdapter pickerListStringAdapter = new PopuMarkAdapter(context, listPopupDataList);
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context,200),
                    QMUIDisplayHelper.dp2px(context, 200),
                    pickerListStringAdapter,
                    (adapterView, view, i, l) -> {
                        if(i==0){
                            new QMUIDialog.MessageDialogBuilder(context)
                                    .setTitle(getString( R.string.tip))
                                    .setMessage(getString( R.string.tip_exit_login))
                                    .addAction(getString( R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, getString( R.string.exit), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // The stored "firstLogin_secret" is set to empty
                                            // before the activities are closed and login opens.
                                            // This dialog is not dismissed explicitly, unlike the
                                            // one in onExit.
                                            SharedPref.getInstance(context).putString("firstLogin_secret","");
                                            removeALLActivity();
                                            LoginContext.getInstance().gotoLogin(context);
                                        }
                                    })
                                    .create(mCurrentDialogStyle).show();
                        }



                        mListPopup.dismiss();
                    });
            mListPopup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .shadow(true)
                    .onDismiss(() -> {

                    });
        }
    }
    /**
     * Fills the header from LoginContext's user info and sets the badges from AllDateInfo's index
     * info. It runs on every resume, so changes made on other screens show when the user comes
     * back.
     */
    private void headPicSyn(){
        // Shows the default avatar if loading fails, caches all versions on disk, then
        // centre-crops and clips the image to a circle without a fade animation.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_avatar_small_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .dontAnimate();
        Glide.with(this)
                .load(LoginContext.getInstance().getUserInfo().getHeadPic())
                .apply(options)
                .into(imgHead);
        tvNickname.setText(LoginContext.getInstance().getUserInfo().getUserName());
        tvMobileNum.setText(getString(R.string.account) +
                SpaceUnit.spacePhone(LoginContext.getInstance().getUserInfo().getMobile()));

        // The icon is made visible first so that a previous "0" state, which hid it, does not
        // persist. "0" hides it, "1" shows the male icon, and any other value shows the female
        // icon.
        imgSex.setVisibility(View.VISIBLE);
        if (LoginContext.getInstance().getUserInfo().getGender().equals("0")){
            imgSex.setVisibility(View.GONE);
        }else if (LoginContext.getInstance().getUserInfo().getGender().equals("1"))
            imgSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_male));
        else imgSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_female));


        // The constant-first equals treats a null flag as "not 1", which hides the badge instead
        // of throwing.
        if ("1".equals(AllDateInfo.getInstance().getModel().getIndexInfo().getIsUnread() ))
            tvNum.setVisibility(View.VISIBLE);
        else tvNum.setVisibility(View.GONE);

        if ("1".equals(AllDateInfo.getInstance().getModel().getIndexInfo().getIsUnreceive() ))
            imgReceive.setVisibility(View.VISIBLE);
        else imgReceive.setVisibility(View.GONE);

        // An isGroup value of 0 disables both the group manager row and its label; any other value
        // enables them.
        if (AllDateInfo.getInstance().getModel().getIndexInfo().getIsGroup() == 0){
            linGroupManager.setEnabled(false);
            tvGroup.setEnabled(false);
        }else {
            linGroupManager.setEnabled(true);
            tvGroup.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        headPicSyn();

    }

    @Override
    public SmartRefreshLayout getSmart() {
        // No refresh layout is supplied for this screen.
        return null;
    }

    @Override
    public void getDk(LockIdEvent dk) {

    }

    @Override
    public MinePresenter newP() {
        // The base class uses this to create the presenter for this activity.
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Starts this screen from any caller with a plain explicit intent and no extras.
     */
    public static void lunch(Context context) {
        Intent it = new Intent(context, MineActivity.class);
        context.startActivity(it);
    }

    /**
     * The header area opens the personal info screen, where the profile shown in headPicSyn is
     * edited.
     */
    @OnClick(R.id.lin_head)
    public void onClick() {
        LoginContext.getInstance().gotoPersonal(context);
    }

    @OnClick(R.id.lin_description)
    public void onDescription() {
        // Opens the FAQ page in the in-app browser activity.
        LoginContext.getInstance().gotoBrowserActivity(context,"https://help.vendor.example/faq/index.html");
    }

    @OnClick(R.id.lin_feed_back)
    public void onFeedBack() {
        LoginContext.getInstance().gotoFeedBack(context);
    }

    @OnClick(R.id.btn_exit)
    public void onExit() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString( R.string.tip))
                .setMessage(getString( R.string.tip_exit_login))
                .addAction(getString( R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString( R.string.exit), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Dismisses the dialog, then clears the stored secret, closes the
                        // activities and opens login, in the same order as the popup path.
                        dialog.dismiss();
                        SharedPref.getInstance(context).putString("firstLogin_secret","");
                        removeALLActivity();
                        LoginContext.getInstance().gotoLogin(context);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    @OnClick(R.id.title_right_tv)
    public void toNotify() {
        LoginContext.getInstance().gotoNotify(context);
    }

    @OnClick(R.id.lin_about)
    public void onAboutUs() {
        LoginContext.getInstance().gotoAboutUs(context);
    }

    @OnClick(R.id.wx_share)
    public void onShare() {
        shareBottomPopuWindow.showPopupWindow();
    }

    /**
     * One handler serves two rows and dispatches on the tapped view's id.
     */
    @OnClick({R.id.lin_gateway_manager,R.id.lin_group_manager})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_gateway_manager:
                LoginContext.getInstance().gotoGatewayManagerActivity(context); break;
            case R.id.lin_group_manager:
                LoginContext.getInstance().gotoGroupManagerActivity(context); break;
        }

    }

    @OnClick(R.id.lin_item)
    public void onReceiver() {
        LoginContext.getInstance().gotoReceiveEleActivity(context);
    }

    @OnClick(R.id.lin_device_manual)
    public void onClickUserManual() {
        // Takes the language from the application's resource configuration, not from the
        // activity's. "en" picks the English manual page, and any other language gets the default
        // manual page.
        String lang = MainApplication.getContext().getResources().getConfiguration().locale.getLanguage();
        Log.e("语言",lang);
        if ("en".equals(lang))
            LoginContext.getInstance().gotoBrowserActivity(context,"https://help.vendor.example/manual/index_en.html");
        else LoginContext.getInstance().gotoBrowserActivity(context,"https://help.vendor.example/manual/");
    }

    @OnClick(R.id.lin_common_unlock)
    public void onOneKey() {
        // The favourite lock is kept as a JSON string under "appwidget_lock_json". An empty or
        // missing value opens the favourite-lock screen with an empty lock id.
        String mallStr = SharedPref.getInstance(context).getString("appwidget_lock_json","");

        if (mallStr.isEmpty()){
            LoginContext.getInstance().gotoFavouriteLock(context,"");
        }
        else {
            // Gson rebuilds the LockDetails, and only its lock id is passed on. Text that is not
            // valid JSON for this type makes fromJson throw.
            LockDetails mallBean = new Gson().fromJson(mallStr,LockDetails.class);
            LoginContext.getInstance().gotoFavouriteLock(context,mallBean.getLockId());
        }
    }

    /**
     * Hides the loading indicator, then routes the same way as onOneKey: a null bean sends an
     * empty lock id, otherwise the bean's lock id is sent.
     */
    public void getSuc(LockDetails mallBean){
        disloading();
        if (mallBean==null)
            LoginContext.getInstance().gotoFavouriteLock(context,"");
        else LoginContext.getInstance().gotoFavouriteLock(context,mallBean.getLockId());
    }
}
