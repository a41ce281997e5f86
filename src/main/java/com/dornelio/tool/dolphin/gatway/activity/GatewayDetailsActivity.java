/*
 * Shows the details of one gateway: the gateway comes in the launch intent, its info is requested
 * through the presenter, and the connection, network and MAC fields plus a list of bound locks are
 * filled in. The screen is shaped by `bean` (the gateway, whose id every request carries), by
 * `dates` (the list the lock adapter reads), and by `selectPos`, which the unbind tap sets and
 * `delSuc` reads. `setInfo` and `delSuc` redraw the screen. `deleSuc` and `unbandSuc` return
 * RESULT_OK with a "del" extra and close. `initData` must run before `setInfo`, because it
 * allocates `dates`.
 */
package com.dornelio.tool.dolphin.gatway.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.LockAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.GateWayInfoModel;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.presenter.GatewayDetailsPresenter;
import com.dornelio.tool.dolphin.gatway.upBean.GwIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type is supplied through `newP`, and `getP()` returns it for every request made
 * below.
 */
public class GatewayDetailsActivity extends XSwipeBackActivity<GatewayDetailsPresenter> {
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
    @BindView(R.id.tv_connect_statue)
    TextView tvConnectStatue;
    @BindView(R.id.tv_connect_statue_des)
    TextView tvConnectStatueDes;
    @BindView(R.id.tv_net_name)
    TextView tvNetName;
    @BindView(R.id.tv_net_name_des)
    TextView tvNetNameDes;
    @BindView(R.id.tv_net_level)
    TextView tvNetLevel;
    @BindView(R.id.tv_net_level_des)
    TextView tvNetLevelDes;
    @BindView(R.id.tv_net_add)
    TextView tvNetAdd;
    @BindView(R.id.tv_net_add_des)
    TextView tvNetAddDes;
    @BindView(R.id.tv_mac_add)
    TextView tvMacAdd;
    @BindView(R.id.tv_mac_add_des)
    TextView tvMacAddDes;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    public static final String TOPIC_REFUSH ="app/gateway/upgradesucc/";
    LockAdapter adapter;
    /**
     * Backs the lock adapter and is refilled in place, so the adapter always sees the same list
     * object.
     */
    List<GateWayInfoModel.GwInfoBean.LockListBean> dates;
    /**
     * The gateway passed in by `lunch`; its id goes into every presenter request on this screen.
     */
    GateWayModel.GwListInfoBean.GwListBean bean;
    /**
     * Request code used by `lunch`, so the caller can match the RESULT_OK sent back from this
     * screen.
     */
    public static final int GATEWAYDATAILS = 10012;
    /**
     * Built lazily on the first tap of the right title icon and reused afterwards.
     */
    private QMUIPopup mListPopup;
    private List<String> gwIdList = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        // The key must match the one `lunch` writes.
        bean = getIntent().getParcelableExtra("GwListBean");
        titleTv.setText(bean.getGwName());
        // Allocated before the request so that `setInfo` can clear and refill it.
        dates = new ArrayList<>();
        // The info fields stay empty until `setInfo` is called with the result.
        getP().getGatewayInfo(new GwIdEvent(bean.getGwId()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_details;
    }

    @Override
    public GatewayDetailsPresenter newP() {
        return new GatewayDetailsPresenter();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // Returns null, so this screen gives the base class no refresh layout.
        return null;
    }


    /**
     * Casts `context` to Activity, so it must be an Activity or the cast throws; the result
     * returns to that activity under request code 10012.
     */
    public static void lunch(Context context, GateWayModel.GwListInfoBean.GwListBean bean) {
        ((Activity) context).startActivityForResult(new Intent(context, GatewayDetailsActivity.class).putExtra("GwListBean", bean), GATEWAYDATAILS);
    }

    public void setInfo(GateWayInfoModel model) {
        disloading();
        // Only the exact string "1" counts as connected; anything else, null included, shows
        // connect_dis, and `"1".equals` avoids a null dereference.
        tvConnectStatueDes.setText("1".equals(model.getGwInfo().getIsConnect()) ? getString(R.string.connect_nor) : getString(R.string.connect_dis));
        tvNetNameDes.setText(model.getGwInfo().getNetName());
        tvNetLevelDes.setText(model.getGwInfo().getRrs());
        tvNetAddDes.setText(model.getGwInfo().getIp());
        tvMacAddDes.setText(model.getGwInfo().getMac());
        // Clear-then-add keeps the adapter's list reference valid, so a later
        // `notifyDataSetChanged` is enough.
        dates.clear();
        dates.addAll(model.getGwInfo().getLockList());
        // The adapter, layout manager, empty view and click listener are set up once, on the first
        // result; later results only refresh.
        if (adapter == null) {
            adapter = new LockAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            // When the lock list is empty, this view shows the tip_no_device text in place of
            // rows.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tvNoDate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNoDate.setText(getString(R.string.tip_no_device));
            tvNoDate.setVisibility(View.VISIBLE);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Unbind icon: the row index is stored for `delSuc`, and a confirmation
                        // dialog opens before any request is sent.
                        case R.id.img_card2:
                            selectPos=position;
                            tipUnbindGw(new LockIdEvent(dates.get(position).getLockId()));
                            break;

                    }
                }
            });


        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDk(LockIdEvent lockEvent) {

    }

    /**
     * Cancel only dismisses the dialog. Confirming sends `unbindGw` with the lock id captured when
     * the row was tapped.
     */
    private void tipUnbindGw(LockIdEvent event){
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.tip_unbing_gw))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0,getString(R.string.unband), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        getP().unbindGw(event);
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @OnClick({R.id.title_back_iv, R.id.title_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_right_tv:
                initListPopupIfNeed();
                // The popup is anchored to `titleRightNew`, not to the tapped `titleRightTv`.
                mListPopup.show(titleRightNew);
                break;
        }
    }

    /**
     * The order of the four items fixes the positions 0–3 handled in the switch below, so
     * reordering the list means changing the cases too.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> datas = new ArrayList<>();
            datas.add(new PopuMarkBean(getString(R.string.revised_name), false));
            datas.add(new PopuMarkBean(getString(R.string.modify_the_network), false));
            datas.add(new PopuMarkBean(getString(R.string.delete_gateway), false));
            datas.add(new PopuMarkBean(getString(R.string.equipment_upgrade), false));
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, datas);
            // The popup size is 250×200 dp, converted to pixels for this device.
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (parent, view, position, id) -> {
                        switch (position) {
                            case 0:
                                LoginContext.getInstance().gotoModGateName(context, bean);
                                break;
                            case 1:
                                LoginContext.getInstance().gotoWifiChoose(context,bean.getGwName(),bean.getGwId(),2);
                                break;
                            case 2:
                                getP().deleGateWay(new GwIdEvent(bean.getGwId()));
                                break;
                            case 3:
                                getP().upGrade(new GwIdEvent(bean.getGwId()));
                                break;
                        }
                        // The popup closes after any item is chosen, including a position with no
                        // case.
                        mListPopup.dismiss();
                    })
                    .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .shadow(true)
                    .onDismiss(() -> {

                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10039 returns a new "gwName". The bean and title are updated, and RESULT_OK
        // is passed on so the caller can show the new name.
        if (resultCode == RESULT_OK && requestCode == 10039) {
            bean.setGwName(data.getStringExtra("gwName"));
            titleTv.setText(bean.getGwName());
            setResult(RESULT_OK);
        }else if(resultCode==RESULT_OK&&requestCode==10022){
            getP().getGatewayInfo(new GwIdEvent(bean.getGwId()));
        }
    }

    /**
     * Defaults to 0 and is set only when a row's unbind icon is tapped.
     */
    int selectPos;
    /**
     * Removes the row at `selectPos` from `dates` and refreshes, which keeps the list and the
     * adapter in step without a new request.
     */
    public void delSuc() {
        disloading();
        dates.remove(selectPos);
        adapter.notifyDataSetChanged();
    }
    @OnClick(R.id.btn_search)
    public void onSearch() {
           LoginContext.getInstance().gotoLockList(context, bean);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void tvAddSatute(int connectState) {

    }



    @Override
    public void onNotifySuccess() {

    }

    public void deleSuc(){
        ToastUtil.show(getString(R.string.title_del_suc));
        // Puts "del"=1 on the launch intent and returns it as the result, so the caller can tell
        // the gateway was removed before this screen finishes.
        setResult(RESULT_OK, getIntent().putExtra("del", 1));
        autoFinish();
    }

    public void unbandSuc(){
        ToastUtil.show(getString(R.string.title_unband_suc));
        setResult(RESULT_OK, getIntent().putExtra("del", 1));
        autoFinish();
    }

    /**
     * Upgrade request finished: ends the loading state and shows a toast. The screen stays open.
     */
    public void getSuc(){
        disloading();
        ToastUtil.show(getString(R.string.tip_upgrade_suc));
    }
}
