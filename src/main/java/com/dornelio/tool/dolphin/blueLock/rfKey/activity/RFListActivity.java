/*
 * Lists the RF cards of one lock page by page and lets the user add a card, read the instructions
 * or clear every card. initData first calls getSuc with an empty bean so the adapter exists, then
 * toNet asks the presenter for a page built from pageNum, pageSize, lockId and uid.
 * Pull-to-refresh resets to page 1, load-more advances one page, and each response is handled in
 * getSuc. Clearing takes one of two ways, chosen by the lock type: a Bluetooth exchange handled in
 * onNotifySuccess and onCharacteristic, or a presenter gateway call whose outcome arrives later on
 * an MQTT topic subscribed in initDeleFingerTopic.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.adapter.RFAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFListModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.presenter.RFListPresneter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RFListActivity extends XSwipeBackActivity<RFListPresneter> {


    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_title_menu)
    TextView tvTitleMenu;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    /**
     * Built on the first tap of the right title icon and then reused, so its entries reflect dates
     * and the manual as they were at that first tap.
     */
    private QMUIPopup mListPopup;

    /**
     * Request code used by lunch; the caller can read the size extra that getSuc puts on the
     * result intent.
     */
    public static final int RFLIST = 10043;

    /**
     * Created once in the first getSuc call and bound to dates itself, so later changes to dates
     * only need notifyDataSetChanged.
     */
    RFAdapter adapter;
    /**
     * Read from the launching intent in initData and sent with every list request.
     */
    String uid = "";
    List<RFInfoBean> dates = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_rf_list));
        titleRightTv.setVisibility(View.GONE);
        tvTitleMenu.setText(getString(R.string.RF_list));

        // lockId, pageNum and pageSize are not declared in this class; lockId must be set before
        // the first toNet call.
        lockId = getIntent().getStringExtra("lockId");
        uid = getIntent().getStringExtra("uid");

        // Calling getSuc with an empty bean builds the adapter, layout manager and empty view
        // before any response arrives, so later notifyDataSetChanged calls, including the one in
        // delAllSuc, have an adapter to work on.
        getSuc(new RFListModel.RfListInfoBean());
        showLoading();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum += 1;
                toNet();
            }
        });
        // An absent uid extra gives null, and "".equals(null) is false, so the add row is hidden
        // both for a non-empty uid and for no uid at all; it stays visible only when uid is
        // exactly empty.
        if (!"".equals(uid)) {
            linItem.setVisibility(View.GONE);
        }
    }

    private void toNet() {
        // Page number and size are sent as strings, e.g. page 2 with size 10 becomes "2" and "10".
        getP().getRFList(new UidEvent("" + pageNum, "" + pageSize, lockId, uid));
    }

    @Override
    public RFListPresneter newP() {
        return new RFListPresneter();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @OnClick(R.id.lin_item)
    public void onAddFinger() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        // Only lockId is forwarded to the add flow; uid is not passed on.
        LoginContext.getInstance().gotoNewRFTypeActivity(context, bundle);
    }

    /**
     * The context is cast to Activity, so it must be one; starting for a result with RFLIST lets
     * the caller receive the size extra.
     */
    public static void lunch(Context context, String lockId, String uid) {
        ((Activity) context).startActivityForResult(new Intent(context, RFListActivity.class)
                .putExtra("lockId", lockId)
                .putExtra("uid", uid), RFLIST);
    }

    @Override
    public void getDk(LockIdEvent event) {
        // Forwards the lock request to the presenter.
        getP().getdk(event);
    }

    /**
     * Stops both refresh indicators, then replaces dates on page 1 or appends on later pages.
     * Example: page 1 returns 10 cards, then load-more page 2 returns 4, leaving 14 in dates.
     */
    public void getSuc(RFListModel.RfListInfoBean bean) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
        disloading();
        if (bean.getRfList() != null) {
            if (pageNum == 1) {
                dates.clear();
            }
            dates.addAll(bean.getRfList());
        }
        // initRightTv runs right after this and sets the same icon again, also taking the
        // instructions manual into account.
        if (dates.size() > 0) {
            titleRightTv.setVisibility(View.VISIBLE);
        } else {
            titleRightTv.setVisibility(View.GONE);
        }
        initRightTv();
        // The child click listener opens details for dates.get(position), so adapter positions
        // must match the order of dates.
        if (adapter == null) {
            adapter = new RFAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tvNo = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tvNo.setText(getString(R.string.tip_add_rf));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LoginContext.getInstance().gotoRFDetails(context, dates.get(position), false, lockId);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // The size extra counts only the cards in this response, e.g. 4 after loading page 2
        // above, not the 14 accumulated.
        if (bean.getRfList() != null) {
            setResult(RESULT_OK, getIntent().putExtra("size", bean.getRfList().size()));
        }
    }

    /**
     * Shows the more icon when there is at least one card or an instructions manual; e.g. zero
     * cards with a manual still shows it, and its popup then holds only the instructions entry.
     */
    private void initRightTv() {
        if (dates.size() <= 0 && ConfigInfo.init().getManualModel() == null) {//说明没有卡片 也没有说明书
            titleRightTv.setVisibility(View.GONE);
        } else {
            titleRightTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.title_right_tv)
    public void onShowMore() {
        // The popup is anchored on titleRightNew, although the tap comes from titleRightTv.
        initListPopupIfNeed();
        mListPopup.show(titleRightNew);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes trigger a reload from page 1; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10038 || requestCode == 10037
                    || requestCode == 10054) {
                pageNum = 1;
                showLoading();
                toNet();
            }
        }
    }

    @Override
    public void tvAddSatute(int state) {

    }

    @Override
    public void onNotifySuccess() {
        // Builds the delete-all RF command once notifications are on, then sends it; the replies
        // arrive in onCharacteristic.
        BlueToolCmdHelper.getInstant().getDeleAllRfCmd();
        sendMessage();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper) {
        // A success code whose reply buffer starts with 0402 only sends the next message; this
        // check runs before the instruction check, so it wins when both match.
        if (cmdHelper.cmd1.equalsIgnoreCase("00") &&
                cmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        } else if (cmdHelper.instruct.equalsIgnoreCase("0233")) {
            if (cmdHelper.cmd1.equalsIgnoreCase("00")) {
                getP().deleAllRF(new LockIdEvent(lockId));
            } else {
                loadFail(getString(R.string.del_fail));
            }
        }
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> list = new ArrayList<>();
            // Captured once: if cards arrive after the popup is built, it still lacks the clear
            // entry, and the position mapping below keeps using this value.
            final boolean hasClear = dates.size() > 0;
            if (hasClear) {
                list.add(new PopuMarkBean(getString(R.string.clear), false));
            }
            // The instructions entry is added only when a manual model exists at build time.
            if (ConfigInfo.init().getManualModel() != null)
                list.add(new PopuMarkBean(getString(R.string.Instructions), false));
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, list);
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter, (parent, view, position, id) -> {
                        // Position 0 means clear only if cards were listed when the popup was
                        // built; otherwise it is the instructions entry.
                        if (position == 0) {
                            if (hasClear) {
                                onClear();
                            } else showTipDialog();
                        } else if (position == 1) {
                            // Position 1 exists only when both entries were added, so it is the
                            // instructions entry.
                            showTipDialog();
                        }
                        mListPopup.dismiss();
                    })
                    .animStyle(QMUIPopup.ANIM_AUTO)
                    .preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    .shadow(true)
                    .onDismiss(() -> {
                    });
        }
    }


    private void showTipDialog() {
        // Dereferences the manual model directly; popup clicks reach here only through the
        // instructions entry, which is added only when getManualModel was non-null at build time.
        new TipDialog.Builder(context)
                .setMessage(ConfigInfo.init().getManualModel().getManual().getRf_info())
                .create().show();
    }

    public void onClear() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.tip_dele_all_rf))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Type 1 clears over Bluetooth through checePermission, type 2 through the
                // presenter's gateway call; any other value only closes the dialog with nothing
                // sent.
                int fingWay = AllDateInfo.getInstance().getType(lockId);
                if (fingWay == 1) {
                    showLoading();
                    checePermission();
                } else if (fingWay == 2) {
                    showLoading();
                    getP().deleAllGWRF(new LockIdEvent(lockId));
                }
                dialog.dismiss();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Resets local state after a confirmed delete: the stored RF count for the lock, the shared
     * dates list, the adapter and the more icon.
     */
    public void delAllSuc() {
        loadSuc(getString(R.string.tip_del_rf_suc));
        AllDateInfo.getInstance().setRfCounntClear();
        dates.clear();
        adapter.notifyDataSetChanged();
        initRightTv();
    }


    private void initDeleFingerTopic() {
        // Result code 0 counts as success and any other code shows the model's message; onFail
        // does nothing, so nothing here ends the loading state on that path.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.code == 0) {
                    delAllSuc();
                } else {
                    loadFail(model.msg);
                }
            }

            @Override
            public void timeOut() {
                loadFail(getString(R.string.overtimg));
            }

            @Override
            public void onFail() {

            }
        });
        // The topic is combined with lockId so only this lock's clear result is delivered.
        TenantNotify.getIntance(context).subSeribeMqtt("app/rf/clearsucc/", lockId);
    }


    /**
     * Instead of treating the gateway request as done, starts waiting for its clear result on
     * MQTT.
     */
    public void delGwSuc() {
        initDeleFingerTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the same topic and lockId and drops the listener so no MQTT callback
        // reaches this destroyed activity.
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/rf/clearsucc/", lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }
}
