/*
 * Shows one electronic key's details and lets the user stop, resume, delete or share it. lunch
 * passes an EleBean as the "eleInfo" extra and starts this screen for result ELEINFO; initData
 * reads the bean and fills the avatar, name, account, type, ID, state and the time rows for that
 * type. Button taps go through EleInfoPresenter. stopSuc and delSuc apply a successful result, put
 * "isDel" (and, after a stop, the updated bean) into the result intent and close the screen. The
 * share button sends a WeChat mini-program message whose path carries the key as JSON.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStopModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.presenter.EleInfoPresenter;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleStopEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.view.OnPopuItemClick;
import com.dornelio.tool.dolphin.view.ShareBottomPopuWindow;
import com.dornelio.tool.dolphin.view.ShareMiniPopupWindow;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;

import razerdp.basepopup.BasePopupWindow;

public class EleInfoActivity extends XSwipeBackActivity<EleInfoPresenter> {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_ele_statue)
    RelativeLayout relEleStatue;
    @BindView(R.id.rel_key_id)
    RelativeLayout relKeyId;
    @BindView(R.id.rel_key_type)
    RelativeLayout relKeyType;
    @BindView(R.id.rel_creat_time)
    RelativeLayout relCreatTime;
    @BindView(R.id.rel_start_time)
    RelativeLayout relStartTime;
    @BindView(R.id.rel_end_time)
    RelativeLayout relEndTime;
    @BindView(R.id.tv_ele_statue)
    TextView tvEleStatue;
    @BindView(R.id.tv_ele_statue_des)
    TextView tvEleStatueDes;
    @BindView(R.id.tv_key_id)
    TextView tvKeyId;
    @BindView(R.id.tv_key_id_des)
    TextView tvKeyIdDes;
    @BindView(R.id.tv_key_type)
    TextView tvKeyType;
    @BindView(R.id.tv_key_type_des)
    TextView tvKeyTypeDes;
    @BindView(R.id.tv_creat_time)
    TextView tvCreatTime;
    @BindView(R.id.tv_creat_time_des)
    TextView tvCreatTimeDes;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_des)
    TextView tvStartTimeDes;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_end_time_des)
    TextView tvEndTimeDes;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rel_effective_date)
    RelativeLayout relEffectiveDate;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_effective_date_des)
    TextView tvEffectiveDateDes;
    @BindView(R.id.rel_effective_time)
    RelativeLayout relEffectiveTime;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_effective_time_des)
    TextView tvEffectiveTimeDes;
    @BindView(R.id.rel_circulation_mode)
    RelativeLayout relCirculationMode;
    @BindView(R.id.tv_circulation_mode)
    TextView tvCirculationMode;
    @BindView(R.id.tv_circulation_mode_des)
    TextView tvCirculationModeDes;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.lin_style3)
    LinearLayout linStyle3;

    /**
     * The key being shown, read once in initData. Every view update and click handler reads it,
     * and stopSuc changes its status before returning it to the caller. If the extra is missing it
     * stays null, and the first getter call in initData throws a NullPointerException.
     */
    private EleBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ele_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (EleBean) getIntent().getParcelableExtra("eleInfo");
        toolbar.setRightImgVisible(true);
        // Both helpers read bean, so they must run after it is assigned; stopSuc calls them again
        // to redraw after a status change.
        initbtnBefore();
        initEleStatue();
        // The second button is always the red delete button, whatever the key's state.
        btnNext.setBackgroundResource(R.drawable.btn_red);
        btnNext.setText(getString(R.string.delete_ele));

        //常规配置
        RequestOptions options = new RequestOptions().error(R.drawable.ic_avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideCircleTransform(this)).dontAnimate();
        Glide.with(this).load(bean.getToHeadPic()).apply(options).into(imgHead);

        tvName.setText(bean.getToName());
        // Hides the name row when the name is empty; a null name would throw here, since isEmpty
        // is called directly.
        tvName.setVisibility(bean.getToName().isEmpty() ? View.GONE : View.VISIBLE);
        tvMobile.setText(getString(R.string.account) + SpaceUnit.spacePhone(bean.getToMobile()));
        tvKeyTypeDes.setText(PutUnit.getKeyType(bean.getEleType()));
        tvKeyIdDes.setText("ID:" + SpaceUnit.space8(bean.getEleNo()));
        //个性化判断
        switch (bean.getEleType()) {
            case "0":
            case "1":
                //无概念
                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.GONE);
                break;
            case "2":
                //限时
                linStyle2.setVisibility(View.VISIBLE);
                linStyle3.setVisibility(View.GONE);
                tvStartTimeDes.setText(DateUnit.getNow(bean.getStartTime(),0));
                tvEndTimeDes.setText(DateUnit.getNow(bean.getEndTime(),0));
                break;
            case "3":
                //循环
                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.VISIBLE);
                tvEffectiveDateDes.setText(DateUnit.getNow(bean.getStartTime(), 4) + "~" + DateUnit.getNow(bean.getEndTime(), 4));
                tvEffectiveTimeDes.setText(DateUnit.getNow(bean.getStartTime(), 8) + "-" + DateUnit.getNow(bean.getEndTime(), 8));
                tvCirculationModeDes.setText(SendHelper.getHexDateFrom(bean.getLoopHex()));
                break;
        }
        // The creation time row is filled for every key type, after the switch.
        tvCreatTimeDes.setText(DateUnit.getNow(bean.getCreateTime(), 0));
    }

    /**
     * Shows the first button only for a received key ("1"). Status 2 makes it a start button and
     * status 1 a stop button; every other status, or a key not yet received, hides it.
     */
    private void initbtnBefore() {
        if (bean.getIsReceive().equals("1")) {
            if (bean.getEleStatus() == 2) {
                //停止使用
                btnBefore.setVisibility(View.VISIBLE);
                btnBefore.setText(getString(R.string.start_using));
            } else if (bean.getEleStatus() == 1) {
                btnBefore.setVisibility(View.VISIBLE);
                btnBefore.setText(getString(R.string.stop_using));
            } else {
                btnBefore.setVisibility(View.GONE);
            }
        } else {
            btnBefore.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the state text. A key not received ("0") shows the waiting text in the wait color. A
     * received key maps status 0 to expired, 1 to normal, 2 to stopped and 3 to not started, and
     * only 2 and 3 set the stop color. Other values leave the text unchanged.
     */
    private void initEleStatue() {
        if (bean.getIsReceive().equals("0")) {
            //待对方接收
            tvEleStatueDes.setText(getString(R.string.statue_wait));
            tvEleStatueDes.setTextColor(getResources().getColor(R.color.statue_wait));
        } else if (bean.getIsReceive().equals("1")) {
            //对方接收
            if (bean.getEleStatus() == 0) {
                //已过期
                tvEleStatueDes.setText(getString(R.string.statue_dated));
            } else if (bean.getEleStatus() == 1) {
                //正常
                tvEleStatueDes.setText(getString(R.string.statue_nor));
            } else if (bean.getEleStatus() == 2) {
                //停止使用
                tvEleStatueDes.setText(getString(R.string.statue_stop));
                tvEleStatueDes.setTextColor(getResources().getColor(R.color.statue_stop));
            } else if(bean.getEleStatus() == 3){
                //暂未开始
                tvEleStatueDes.setText(getString(R.string.statue_not_start));
                tvEleStatueDes.setTextColor(getResources().getColor(R.color.statue_stop));
            }
        }
    }

    @Override
    public EleInfoPresenter newP() {
        // Creates the presenter reached through getP() for the stop and delete requests below.
        return new EleInfoPresenter();
    }

    /**
     * These base-class callbacks do nothing on this screen, and getSmart supplies no refresh
     * layout.
     */
    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper state) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void tvAddSatute(int ncout) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    //电子钥匙详情页请求码
    public static final int ELEINFO = 10034;

    /**
     * Casts the context to Activity because startActivityForResult needs one, so passing any other
     * Context throws a ClassCastException.
     */
    public static void lunch(Context mContext, EleBean bean) {
        ((Activity) mContext).startActivityForResult(new Intent(mContext, EleInfoActivity.class).putExtra("eleInfo", bean), ELEINFO);
    }

    @OnClick({R.id.iv_back})
    public void onBack() {
        onBackFinish();
    }

    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_before:
                // Sends the key id with "1" when the key is currently normal (status 1) and "0"
                // otherwise. For example, a stopped key (status 2) sends "0". The button is
                // visible only for statuses 1 and 2.
                getP().stopEleLock(new EleStopEvent(bean.getEleId(), bean.getEleStatus() == 1 ? "1" : "0"));
                break;
            case R.id.btn_next:
                //删除电子钥匙
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.tip_delete_ele))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                getP().delEleLock(new EleIdEvent(bean.getEleId()));
                                dialog.dismiss();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
        }
    }

    /**
     * Copies the new status from the model, redraws the button and state text, hides the loading
     * view, then sets RESULT_OK before closing so the caller receives the result.
     */
    public void stopSuc(EleStopModel model) {
        bean.setEleStatus(model.getEleStatus());
        //修改钥匙的状态
        initbtnBefore();
        //修改钥匙状态内容
        initEleStatue();
        disloading();
        // Reuses the launch intent as the result, so the result also still carries the original
        // "eleInfo" extra alongside "isDel" "0" and the updated "bean".
        Intent intent = getIntent();
        intent.putExtra("isDel", "0");
        intent.putExtra("bean",bean);
        setResult(Activity.RESULT_OK,intent);
        onBackPressed();
    }

    public void delSuc() {
        Intent intent = getIntent();
        // A deletion returns "isDel" "1" and no "bean", passes -1 to AllDateInfo's setEleCounnt,
        // shows a toast and finishes.
        intent.putExtra("isDel", "1");
        setResult(Activity.RESULT_OK,intent);
        AllDateInfo.getInstance().setEleCounnt(-1);
        ToastUtil.show(getString(R.string.delete_suc));
        autoFinish();
    }
    //分享小程序
    @OnClick({R.id.btn_share_mini})
    public void onShareMini() {
        // Opens the share sheet in applet mode. Picking an item sends the mini-program message and
        // records a Umeng share event, and dismissing the sheet hides the gray overlay.
        ShareBottomPopuWindow shareBottomPopuWindow = new ShareBottomPopuWindow(context);
        shareBottomPopuWindow.setOnPopuItemClick(new OnPopuItemClick() {
            @Override
            public void onClick(int position) {
                share();
                //友盟
                UmengHelp.getIntance().eleShare();
            }
        });
        shareBottomPopuWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
        shareBottomPopuWindow.setShareApplet(true);
        shareBottomPopuWindow.showPopupWindow();
    }

    @BindView(R.id.gray_layout)
    View grayLayout;
    ShareMiniPopupWindow shareWindow = null;
    /**
     * Builds the mini-program object, wraps it in a message with a title and a JPEG thumbnail, and
     * sends it to a WeChat chat session through the WxApiUnit instance set up with this context.
     */
    private void share(){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.lockvendor.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2

        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The whole bean is appended to the page path as raw Gson JSON under eleInfo, so the
        // mini-program page receives every field of the key.
        miniProgramObj.path = "/pages/QuickOpen/QuickOpen?eleInfo=" + new Gson().toJson(bean);            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = getString(R.string.one_key_unlcok);                    // 小程序消息title
        // getThumb returns null when the logo drawable is null, which leaves the message without a
        // cover image.
        msg.thumbData =getThumb(getResources().getDrawable(R.drawable.ic_appelt_logo));// 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene= SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        WxApiUnit.getInstance().wxInit(context).sendReq(req);
    }

    /**
     * 将Drawable绘制为位图并压缩为JPEG字节
     *
     * @param drawable 图片
     * @return JPEG字节，drawable为空时返回null
     */
    public synchronized byte[] getThumb(Drawable drawable) {
        if (drawable != null) {
            // Sizes the bitmap to the drawable's intrinsic size and keeps an alpha channel
            // (ARGB_8888) only when the drawable is not opaque. An opaque drawable uses RGB_565,
            // at half the bytes per pixel. A drawable with no intrinsic size reports -1, which
            // createBitmap rejects with an exception.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw; a drawable with empty bounds would draw nothing onto
            // the canvas.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // The pixel count is only an initial buffer capacity, for example 14400 bytes for a
            // 120 by 120 image, and the stream grows if the quality-70 JPEG is larger.
            int size = bitmap.getWidth() * bitmap.getHeight();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] bytes = baos.toByteArray();
            return bytes;
        }
        return null;
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type so that each request gets a distinct
        // transaction id; for example, type "miniProgram" at 12345 ms gives "miniProgram12345". A
        // null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); }
}
