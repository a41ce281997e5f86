/*
 * Renames a gateway. initData reads the gateway from the "gwBean" extra, and onSubmit asks the
 * presenter to rename it with the gateway id and the typed text. setSuc returns RESULT_OK with the
 * new name under "gwName" and finishes the screen.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.presenter.ModGatewayNamePresenter;
import com.dornelio.tool.dolphin.gatway.upBean.ModGateWayNameEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModGatewayNameActivity extends XSwipeBackActivity<ModGatewayNamePresenter> {
    /**
     * Request code that lunch passes to startActivityForResult for the caller's onActivityResult.
     */
    public final static int GATEWAYMANAGE = 10039;
    @BindView(R.id.et_gate_way_name)
    EditText etGateWayName;

    GateWayModel.GwListInfoBean.GwListBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mod_gateway_name;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.gateway_name));
        bean = getIntent().getParcelableExtra("gwBean");
    }

    @Override
    public ModGatewayNamePresenter newP() {
        return new ModGatewayNamePresenter();
    }

    /**
     * Exact string comparison: any change, including added spaces or an empty field, counts as a
     * new name and is submitted.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        if (etGateWayName.getText().toString().equals(bean.getGwName())) {
            ToastUtil.show("您未修改网关名称");
            return;
        }

        getP().modGateWay(new ModGateWayNameEvent(bean.getGwId(), etGateWayName.getText().toString()));
    }

    /**
     * The context is cast to Activity, so it must be one.
     */
    public static void lunch(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
        ((Activity) context).startActivityForResult(new Intent(context, ModGatewayNameActivity.class)
                .putExtra("gwBean", bean), GATEWAYMANAGE);
    }

    /**
     * Returns the launching intent as the result data, with "gwName" added to it.
     */
    public void setSuc() {
        ToastUtil.show(getString(R.string.mod_suc));
        setResult(RESULT_OK, getIntent().putExtra("gwName", etGateWayName.getText().toString()));
        autoFinish();
    }

    @OnClick({R.id.title_back_iv})
    public void onClick() {
        onBackPressed();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void tvAddSatute(int count) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmd) {

    }

}
