/*
 * Shows the details of one EleListBean handed in by the caller and lets the user ignore or receive
 * it. lunch starts the screen for a result with the bean as an extra, and initData reads it back
 * to fill the header and the type-specific rows. A button press stores "0" or "1" in type and
 * sends a ReceiveEvent through the presenter. getReceSuc later branches on that same type, flags
 * the bean and sets it as the result, and setIndex closes the screen, so bean and type are state
 * shared across these steps.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.UnReceiveListModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.presenter.ReceiveEleInfoPresenter;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveEleInfoActivity extends XSwipeBackActivity<ReceiveEleInfoPresenter> {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;

    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;

    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.rel)
    LinearLayout rel;
    @BindView(R.id.tv_verify_msg)
    TextView tvVerifyMsg;
    @BindView(R.id.tv_verify_msg_des)
    TextView tvVerifyMsgDes;
    @BindView(R.id.rel_verify_msg)
    RelativeLayout relVerifyMsg;
    @BindView(R.id.tv_lock_Id)
    TextView tvLockId;
    @BindView(R.id.tv_lock_Id_des)
    TextView tvLockIdDes;
    @BindView(R.id.rel_lock_Id)
    RelativeLayout relLockId;
    @BindView(R.id.tv_key_type)
    TextView tvKeyType;
    @BindView(R.id.tv_key_type_des)
    TextView tvKeyTypeDes;
    @BindView(R.id.rel_key_type)
    RelativeLayout relKeyType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_des)
    TextView tvStartTimeDes;
    @BindView(R.id.rel_start_time)
    RelativeLayout relStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_end_time_des)
    TextView tvEndTimeDes;
    @BindView(R.id.rel_end_time)
    RelativeLayout relEndTime;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_effective_date_des)
    TextView tvEffectiveDateDes;
    @BindView(R.id.rel_effective_date)
    RelativeLayout relEffectiveDate;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_effective_time_des)
    TextView tvEffectiveTimeDes;
    @BindView(R.id.rel_effective_time)
    RelativeLayout relEffectiveTime;
    @BindView(R.id.tv_circulation_mode)
    TextView tvCirculationMode;
    @BindView(R.id.tv_circulation_mode_des)
    TextView tvCirculationModeDes;
    @BindView(R.id.rel_circulation_mode)
    RelativeLayout relCirculationMode;
    @BindView(R.id.lin_style3)
    LinearLayout linStyle3;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_num)
    ImageView tvNum;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rel_creat_time)
    RelativeLayout relCreatTime;
    @BindView(R.id.tv_create_time_des)
    TextView tvCreateTimeDes;

    /**
     * Read from the "eleListBean" extra in initData, flagged in getReceSuc and returned to the
     * caller under the same key.
     */
    UnReceiveListModel.UnreceiveListInfoBean.EleListBean bean;

    /**
     * Request code passed to startActivityForResult; the launching activity matches it when the
     * updated bean comes back.
     */
    public static final int ReceEleInfo = 10037;

    /**
     * The context must be an Activity because it is cast to one to start for result; any other
     * Context throws ClassCastException.
     */
    public static void lunch(Context context, UnReceiveListModel.UnreceiveListInfoBean.EleListBean bean) {
        ((Activity) context).startActivityForResult(new Intent(context, ReceiveEleInfoActivity
                .class).putExtra("eleListBean", bean), ReceEleInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_ele_info;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void tvAddSatute(int is) {

    }

    /**
     * Set by onClick to "0" for btn_before or "1" for btn_next and read later by getReceSuc, so
     * the outcome handled matches the last button pressed.
     */
    String type;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText(getString(R.string.title_keyInfo));
        titleBackIv.setVisibility(View.VISIBLE);
        titleRightTv.setVisibility(View.GONE);

        // Relabels the bottom buttons to match onClick, which maps btn_before to "0" (ignore) and
        // btn_next to "1" (receive).
        btnBefore.setText(getString(R.string.ignore));
        btnNext.setText(getString(R.string.receive));

        // Expects the extra put by lunch; every line below dereferences bean.
        bean = getIntent().getParcelableExtra("eleListBean");

        // The placeholder shows until the picture loads; the image is center-cropped and then made
        // round, and RESOURCE caches the transformed result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar_small_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(bean.getFromHeadPic()).apply(options).into(imgHead);

        tvName.setText(bean.getLockName());
        // Shows the sender as name followed by the phone in parentheses, with the number's spacing
        // done by SpaceUnit.spacePhone.
        tvMobile.setText(bean.getFromName() + "(" + SpaceUnit.spacePhone(bean.getFromMobile()) + ")");
        tvVerifyMsgDes.setText(bean.getEleNote());
        tvLockIdDes.setText("ID:" + bean.getEleNo());

        tvKeyTypeDes.setText(PutUnit.getKeyType(bean.getEleType()));

        // The element type picks which optional block shows: "0" and "1" hide both, "2" shows
        // linStyle2 with start and end, "3" shows linStyle3. Any other value matches no case, so
        // both blocks keep their layout visibility and no times are set.
        switch (bean.getEleType()) {

            case "0":
            case "1":

                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.GONE);
                break;
            case "2":

                linStyle2.setVisibility(View.VISIBLE);
                linStyle3.setVisibility(View.GONE);

                tvStartTimeDes.setText(DateUnit.getNow(bean.getStartTime(), 0));
                tvEndTimeDes.setText(DateUnit.getNow(bean.getEndTime(), 0));
                break;
            case "3":

                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.VISIBLE);

                // The same start and end pair gives two texts: the format-4 values joined by "~"
                // here, and the format-8 values joined by "-" below.
                tvEffectiveDateDes.setText(DateUnit.getNow(bean.getStartTime(), 4) + "~" + DateUnit
                        .getNow(bean.getEndTime(), 4));
                tvEffectiveTimeDes.setText(DateUnit.getNow(bean.getStartTime(), 8)
                        + "-" + DateUnit.getNow(bean.getEndTime(), 8));

                tvCirculationModeDes.setText(SendHelper.getHexDateFrom(bean.getLoopHex()));
                break;

        }

        tvCreateTimeDes.setText(DateUnit.getNow(bean.getCreateTime(), 0));
    }

    @Override
    public ReceiveEleInfoPresenter newP() {
        return new ReceiveEleInfoPresenter();
    }


    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * These callbacks are overridden with empty bodies, so nothing happens on this screen when
     * they fire.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper object) {

    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * Both buttons share this handler; type is fixed first and then sent with the bean's element
     * id.
     */
    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_before:

                type = "0";

                break;
            case R.id.btn_next:

                type = "1";
                break;
        }

        getP().receiveEleLock(new ReceiveEvent(bean.getEleId(), type));
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    /**
     * Which flag is set and which message is shown depend on type from the last onClick;
     * getP().getIndex() is requested first either way. The flagged bean is put back into the
     * launching intent and set as a RESULT_OK result, so the caller can read the change.
     */
    public void getReceSuc() {
        getP().getIndex();

        if ("0".equals(type)) {

            bean.setIgnore(true);
            ToastUtil.show(getString(R.string.ele_ignore_suc));
        } else if ("1".equals(type)) {

            bean.setReceive(true);
            UmengHelp.getIntance().eleReceiver();
            ToastUtil.show(getString(R.string.ele_accepted_suc));
        }

        setResult(RESULT_OK, getIntent().putExtra("eleListBean", bean));
    }

    /**
     * Hides the loading indicator and leaves through onBackPressed, which delivers whatever result
     * getReceSuc set; if getReceSuc has not run, no RESULT_OK result has been set here.
     */
    public void setIndex() {
        disloading();

        onBackPressed();
    }
}
