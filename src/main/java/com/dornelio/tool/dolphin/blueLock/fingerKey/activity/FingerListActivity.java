/*
 * Shows one lock's fingerprint records as a paged list and lets the user add a record, open one,
 * or clear them all. Each request sends pageNum, pageSize, lockId and uid through the presenter.
 * getSuc receives every page into the shared dates list, which the adapter, the popup menu and the
 * activity result all read. Clearing depends on the lock's type. Type 1 goes through
 * checePermission, with replies handled in onCharacteristic. Type 2 asks the presenter for a
 * gateway delete and then waits on an MQTT topic before delAllSuc empties the list.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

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
import com.dornelio.tool.dolphin.adapter.FingerAdapter;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerListModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.presenter.FingerListPresneter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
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

public class FingerListActivity extends XSwipeBackActivity<FingerListPresneter> {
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
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    /**
     * Replaced by the "uid" extra in initData, where any value other than the empty string hides
     * the add row.
     */
    String uid = "";
    /**
     * The adapter holds this same list, so rows are changed in place and then notified, never
     * swapped for a new list.
     */
    List<FingerInfoBean> dates = new ArrayList<>();
    FingerAdapter adapter;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_title_menu)
    TextView tvTitleMenu;
    /**
     * Request code used by lunch, so the caller can match the result that carries "size".
     */
    public static final int FINGERLIST = 10042;
    /**
     * Built once on first use, so its entries reflect dates and the manual as they were at that
     * moment.
     */
    private QMUIPopup mListPopup;
    @Override
    public FingerListPresneter newP() {
        return new FingerListPresneter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.finger_list));
        titleRightTv.setVisibility(View.GONE);
        lockId =  getIntent().getStringExtra("lockId");
        uid =  getIntent().getStringExtra("uid");
        // A fresh bean sets up the adapter and its empty view before the first page arrives; the
        // real page then only triggers notifyDataSetChanged.
        getSuc(new FingerListModel.FingerListInfoBean());
        showLoading();
        toNet();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes getSuc clear dates before adding, so a refresh
                // replaces the rows instead of duplicating them.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Any page after 1 is appended to the rows already loaded.
                pageNum += 1;
                toNet();
            }
        });
        if(!"".equals(uid)){
            linItem.setVisibility(View.GONE);
        }
    }

    private void toNet() {
        getP().getFingerList(new UidEvent(pageNum + "", pageSize + "", lockId,uid));
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }
    @OnClick(R.id.lin_item)
    public void onAddFinger() {
        Bundle args = new Bundle();
        args.putString("lockId",lockId);
        LoginContext.getInstance().gotoNewFingerTypeActivity(context,args);
    }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException.
     */
    public static void lunch(Context context,String lockId,String uid){
        ((Activity)context).startActivityForResult(new Intent(context,FingerListActivity.class).putExtra("lockId",lockId).putExtra("uid",uid),FINGERLIST);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    /**
     * Empties the local list and the shared count together, then re-checks whether the menu button
     * should still show.
     */
    public void delAllSuc() {
        loadSuc(getString(R.string.tip_del_finger_suc));
        AllDateInfo.getInstance().setFingerCounntClear();
        dates.clear();
        adapter.notifyDataSetChanged();
        initRightTv();
    }

    @Override
    public void tvAddSatute(int addSatute) {

    }
    public void getSuc(FingerListModel.FingerListInfoBean bean) {
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
        disloading();
        // A null list leaves dates as it was, so earlier pages stay visible.
        if (bean.getFingerList() != null) {
            if (pageNum == 1) dates.clear();
            dates.addAll(bean.getFingerList());
        }
        initRightTv();
        // The adapter is created only on the first call; afterwards the list it already holds is
        // just re-notified.
        if(adapter==null) {
            adapter = new FingerAdapter(dates);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView txt = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            txt.setText(getString(R.string.tip_add_finger));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes dates directly, which is valid because the adapter
                    // shows this same list.
                    LoginContext.getInstance().gotoFingerDetails(context, dates.get(position),false,lockId);

                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
        // This counts every row now in dates, across all loaded pages. For example, a
        // second page of 4 rows after 10 gives 14.
        int size = dates.size();
        // The count is written on every page, so whatever the caller receives is the latest total.
        setResult(RESULT_OK,getIntent().putExtra("size",size));
    }

    @Override
    public void getDk(LockIdEvent lockId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from any of these three request codes reloads from page 1 with the
        // loading view shown.
        if(resultCode == RESULT_OK &&( requestCode == 10038 ||  requestCode == 10037 ||requestCode == 10055)){
           pageNum = 1;
           showLoading();
           toNet();
        }

    }

    @OnClick(R.id.title_right_tv)
    public void onShowMore() {
        initListPopupIfNeed();
        // The popup is anchored to titleRightNew, even though the tap comes from titleRightTv.
        mListPopup.show(titleRightNew);
    }

    private void initRightTv() {
        // The button hides only when both menu entries would be missing, so the popup it opens
        // always has at least one entry at build time.
        if(dates.size()<=0&& ConfigInfo.init().getManualModel() ==null){
            titleRightTv.setVisibility(View.GONE);
        }else{
            titleRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化一些没有过多自定义需求的浮层
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> list = new ArrayList<>();
            // Captured once, so the later click handler reads the list as it was at build time,
            // not as it is now.
            final boolean hasClear = dates.size() > 0;
            if(hasClear) {
                list.add(new PopuMarkBean(getString(R.string.clear), false));
            }
            if(ConfigInfo.init().getManualModel() !=null){
                list.add(new PopuMarkBean(getString(R.string.Instructions),false));
            }
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, list);
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (adapter1, view, position, id) -> {
                        // When dates was empty at build time, the only entry is the instructions.
                        // That is why position 0 checks what was listed at build time before
                        // choosing between clearing and the tip.
                        switch (position) {
                            case 0:
                                if (hasClear) {
                                    onClear();
                                } else {
                                    showTipDialog();
                                }
                                break;
                            case 1:
                                // Position 1 exists only when both entries were added, so it is
                                // always the instructions entry.
                                showTipDialog();
                                break;
                        }
                        mListPopup.dismiss();
                    })
                    .animStyle(3)
                    .preferredDirection(1)
                    .shadow(true)
                    .onDismiss(() -> {
                    });
        }

    }

    private void showTipDialog(){
        // Reached only through entries added when getManualModel() was non-null at popup build
        // time.
        new TipDialog.Builder(context).setMessage(ConfigInfo.init().getManualModel().getManual().getFingerprint_info()).create().show();
    }
    public void onClear(){
        new QMUIDialog.MessageDialogBuilder(context).setTitle(getString(R.string.tip)).setMessage(getString(R.string.tip_dele_all_finger)).addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Type 1 shows loading and calls checePermission; type 2 shows loading and
                // requests deleAllGwFinger. Any other type just closes the dialog.
                int type = AllDateInfo.getInstance().getType(lockId);
                if(type==1){
                    showLoading();
                    checePermission();
                }else if(type == 2){
                    showLoading();
                    getP().deleAllGwFinger(new LockIdEvent(lockId));
                }
                dialog.dismiss();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 结构体返回
     */
    @Override
    public void onCharacteristic(BlueCmdHelper helper) {
        // This reply is tested before the instruct check, so a matching reply sends the next
        // message and never reaches the delete branch.
        if(helper.cmd1.equalsIgnoreCase("00")&&helper.sb.toString().toUpperCase().startsWith("0402")){
            sendMessage();
        }else if (helper.instruct.equalsIgnoreCase("0223")) {
            // Only a "00" result for this instruction goes on to delete on the server; any other
            // result reports del_fail.
            if (helper.cmd1.equalsIgnoreCase("00")) {
                getP().deleAllFinger(new LockIdEvent(lockId));
            } else {
                loadFail(getString(R.string.del_fail));
            }
        }
    }
    @Override
    public void onNotifySuccess() {
        // Prepares the delete-all command before sendMessage pushes it out.
        BlueToolCmdHelper.getInstant().getDeleAllFingerCmd();
        sendMessage();
    }

    public void delGwSuc() {
        // The presenter's success is not final; the clear completes only when the MQTT
        // confirmation arrives.
        initDeleFingerTopic();
    }

    private void initDeleFingerTopic(){
        // The listener is set before subscribing, so a message that arrives right after the
        // subscribe already has a handler.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Code 0 is the only value that empties the list; any other code shows the
                // server's message.
                if(baseModel.code == 0){
                    delAllSuc();
                }else{
                    loadFail(baseModel.msg);
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void timeOut() {
               // A timeout is reported as a failure, which ends the loading state the dialog
               // started.
               loadFail(getString(R.string.overtimg));
            }
        });
        TenantNotify.getIntance(context).subSeribeMqtt("app/finger/clearsucc/",lockId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing and clearing the shared listener stop a late message from calling into
        // this destroyed activity.
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/finger/clearsucc/",lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }
}
