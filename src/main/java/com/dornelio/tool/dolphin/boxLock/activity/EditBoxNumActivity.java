/*
 * Shows one number-lock password for a box and lets the user copy it or share it by SMS or WeChat.
 * When launched without a bean, initData asks the presenter to create a password for the box. The
 * presenter answers through addSuc, which stores the bean, fills the views and sets a RESULT_OK
 * intent that BoxNumListActivity reads. When a bean is passed in, the views are filled directly.
 * Every share path builds its text through copy(), which needs boxNumInfoBean, so onClick ignores
 * taps until a bean exists.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.model.BoxNumInfoBean;
import com.dornelio.tool.dolphin.boxLock.presenter.EditBoxNumPresenter;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

public class EditBoxNumActivity extends XSwipeBackActivity<EditBoxNumPresenter> {
    /**
     * Request code that lunch passes to startActivityForResult and that
     * BoxNumListActivity.onActivityResult checks.
     */
    public static final int EDITBOXRESULT = 13013;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_psw2)
    TextView tvPsw2;
    @BindView(R.id.tv_id2)
    TextView tvId2;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.msg_share)
    ImageView msgShare;
    @BindView(R.id.wx_share)
    ImageView wxShare;
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Null until a password exists: either passed in through the "boxNum" extra or set by addSuc.
     */
    BoxNumInfoBean boxNumInfoBean;
    String boxId = "";
    String boxName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_box_num;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(R.string.title_add_num_psw);
        boxNumInfoBean = (BoxNumInfoBean) getIntent().getSerializableExtra("boxNum");
        boxId = getIntent().getStringExtra("boxId");
        boxName = getIntent().getStringExtra("boxName");
        // A missing bean means create mode; the add request carries only the box id.
        if (boxNumInfoBean == null) {
            getP().addBoxNum(new BoxIdEvent(boxId));
        } else {
            initView();
        }

    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh layout.
        return null;
    }

    @Override
    public EditBoxNumPresenter newP() {
        return new EditBoxNumPresenter();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    /**
     * The context is cast to Activity so the result returns to the caller; a context that is not
     * an activity throws ClassCastException.
     */
    public static void lunch(Context context, String boxid, BoxNumInfoBean bean, String boxName) {
        ((Activity) context).startActivityForResult(new Intent(context, EditBoxNumActivity.class)
                .putExtra("boxNum", bean)
                .putExtra("boxId", boxid)
                .putExtra("boxName", boxName)
                , EDITBOXRESULT);
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    private void initView() {
        tvName2.setText(getString(R.string.title_numlock));
        tvPsw2.setText(SpaceUnit.space8(boxNumInfoBean.getNumPwd()));
        // The box number is filled into the box_num format string.
        tvId2.setText(String.format(context.getString(R.string.box_num), boxNumInfoBean.getNumId()));
    }

    @Override
    public void loadFail(String errMsg) {
        super.loadFail(errMsg);
        // On failure the password is blanked and the id field shows the error text; boxNumInfoBean
        // stays as it was, so in create mode the share buttons stay inactive.
        tvPsw2.setText("");
        tvId2.setText(getString(R.string.error));
    }

    public void addSuc(BoxNumInfoBean bean) {
        disloading();
        AllDateInfo.getInstance().setNumLockCounnt(1);
        this.boxNumInfoBean = bean;
        initView();
        // The result reuses the launching intent, so it still carries boxId and boxName next to
        // "numInfo"; the list screen inserts that bean at the top.
        setResult(RESULT_OK, getIntent().putExtra("numInfo", bean));
    }

    @OnClick({R.id.img_copy, R.id.msg_share, R.id.wx_share})
    public void onClick(View view) {
        // Keeps copy() from reading a null bean while the add request is pending or after it
        // failed.
        if (boxNumInfoBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", copy());
                cmb.setPrimaryClip(clip);
                ToastUtil.show(getString(R.string.tip_pwd_copy_suc_house));
                break;
            case R.id.msg_share:
                // "smsto:" with no number opens the messaging app with only the body filled in.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", copy());
                startActivity(intent);
                break;
            case R.id.wx_share:
                WXTextObject textObj = new WXTextObject();
                textObj.text = copy();

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = copy();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is "text" followed by the current millisecond clock, which
                // makes each request's tag distinct.
                req.transaction = String.valueOf(buildTransaction("text"));
                req.message = msg;
                // WXSceneSession sends the text to a chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                WxApiUnit.getInstance().wxInit(getApplicationContext()).sendReq(req);
                break;
        }
    }

    private String copy() {
        StringBuffer buffer = new StringBuffer();
        // The share template gets the box name as its first argument and the password as its
        // second.
        buffer.append(String.format(getString(R.string.tip_to_share_box), boxName, boxNumInfoBean.getNumPwd()));
        return buffer.toString();
    }

    private String buildTransaction(final String type) {
        // A null type falls back to the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
