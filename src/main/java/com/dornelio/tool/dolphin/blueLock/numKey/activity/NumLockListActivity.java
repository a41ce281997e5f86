/*
 * Shows a paged list of numeric passwords for one lock and lets the user add, edit or clear them.
 * initData reads the lock's extras and seeds the list with a fresh model, then asks the presenter
 * for page 1. Each reply comes back through getDate, which replaces or appends rows and turns
 * load-more on or off. Clearing goes one of two ways: lockType 2 asks the presenter's
 * clearGwNumlock, and every other type goes through checePermission and the BLE callbacks
 * onNotifySuccess and onCharacteristic. clearSuc separately waits on an MQTT topic for a clear
 * reply; pageNum, pageSize and lockId come from the base class.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.BlueSnapHighAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.UidEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.model.NumLockListModel;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.NumLockListPresenter;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.boxLock.upBean.UidBasicEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
*
* 蓝牙锁数字密码列表
*
*
* */
public class NumLockListActivity extends XSwipeBackActivity<NumLockListPresenter> {
    @BindView(R.id.animProgress)
    ImageView animProgress;

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.lin_cen)
    LinearLayout linCen;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    /**
     * Created lazily on the first getDate call and reused afterwards, so later pages only need
     * notifyDataSetChanged.
     */
    BlueSnapHighAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    List<NumInfoBean> dates=new ArrayList<>();

    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * An empty value keeps the add row visible; any other value, including a missing extra read as
     * null, hides it in initData.
     */
    String uid="";
    String lockName="";
    /**
     * Chooses the page request type in gotoNet, whether the toolbar summary may show, the clear
     * path in onClear and the code passed to the add and edit screens.
     */
    int lockType=0;
    /**
     * Set to true only by lunchLite, and read only when lockType is 5.
     */
    boolean isLite=false;
    /**
     * Request code that lunch and lunchLite both pass to startActivityForResult.
     */
    public static final int NUMLOCKLIST = 10041;
    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_blue;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public NumLockListPresenter newP() {
        return new NumLockListPresenter();
    }

    @Override
    public void tvAddSatute(int statue) {

    }


    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {
        // A response with cmd1 "00" whose buffer starts with "0402" triggers sendMessage; this
        // check comes first, so such a response never reaches the "0213" branch.
        if(helper.cmd1.equalsIgnoreCase("00")&&helper.sb.toString().toUpperCase().startsWith("0402")){
            sendMessage();
        }
        else if(helper.instruct.equalsIgnoreCase("0213")){
            // A "0213" instruction with cmd1 "00" passes lockId to the presenter's
            // deleAllPassword; any other cmd1 shows the delete-failure message.
            if(helper.cmd1.equalsIgnoreCase("00")){
                getP().deleAllPassword(new LockIdEvent(lockId));
            }
            else{
                loadFail(getString(R.string.del_fail));
            }
        }
    }

    @Override
    public void onNotifySuccess() {
        //连接成功后，发送删除全部密码指令
        BlueToolCmdHelper.getInstant().getDeleAllPassword();
        sendMessage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        toolbar.setTitle(getString(R.string.title_numlock),getString(R.string.clear));
        lockId=getIntent().getStringExtra("lockId");
        lockName=getIntent().getStringExtra("lockName");
        isLite=getIntent().getBooleanExtra("lite",false);
        uid=getIntent().getStringExtra("uid");
        lockType=getIntent().getIntExtra("lockType", 0);
        // Seeding with a new model builds the adapter and empty view before the first network
        // reply arrives; pageNum is still 1 at this point, so dates starts cleared.
        getDate(new NumLockListModel());
        showLoading();
        gotoNet();



        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getDate clear dates before adding the reply, so a
                // refresh replaces the list instead of appending to it.
                pageNum=1;
                gotoNet();
            }
        });

        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {

                // Incrementing before the request makes getDate append the next page to dates.
                pageNum++;
                gotoNet();
            }
        });

        // Written as "".equals(uid) so a null uid does not throw, though a null still counts as
        // non-empty here.
        if(!"".equals(uid)) {
            linItem.setVisibility(View.GONE);
        }
    }
    private void gotoNet(){
        // lockType 9 sends a WifiBoxPageEvent without uid, lockType 5 sends a UidBasicEvent, and
        // every other type sends a UidEvent; all three carry page number and size as strings.
        if(lockType == 9){
            getP().getDateFromNet(new WifiBoxPageEvent(pageNum + "", pageSize + "", lockId));
        }
        else if(lockType==5){
            getP().getDateFromNet(new UidBasicEvent(pageNum + "", pageSize + "", lockId,uid));
        }
        else{
            getP().getDateFromNet(new UidEvent(pageNum + "", pageSize + "", lockId,uid));
        }
    }
    /**
     * The context is cast to Activity so the screen can be started for a result; any other kind of
     * Context throws ClassCastException.
     */
    public static void lunch(Context context, String lockId, String user,String lockName,int lockType){
        ((Activity)context).startActivityForResult(new Intent(context, NumLockListActivity.class)
                .putExtra("lockId",lockId).putExtra("uid",user)
                .putExtra("lockName",lockName).putExtra("lockType",lockType),NUMLOCKLIST);
    }

    /**
     * Same as lunch, but it also sets the "lite" extra, which initData reads into isLite.
     */
    public static void lunchLite(Context context, String lockId, String user,String lockName,int lockType){
        ((Activity)context).startActivityForResult(new Intent(context, NumLockListActivity.class)
                .putExtra("lockId",lockId).putExtra("uid",user)
                .putExtra("lockName",lockName).putExtra("lockType",lockType).putExtra("lite",true),NUMLOCKLIST);
    }

    /**
     * Handles both the initial empty model and every page reply: page 1 replaces the rows, later
     * pages append to them.
     */
    public void getDate(NumLockListModel model){
        loadSuc("");
        if(pageNum==1) {
            dates.clear();
        }
        dates.addAll(model.getNumListInfo().getNumList());
        // The summary shows only when there are rows and lockType is neither 5 nor 9; an empty
        // list always hides it.
        if(dates.size()>0){
            toolbar.setSummaryVisible(lockType != 5 && lockType != 9);
        }
        else{
            toolbar.setSummaryVisible(false);
        }

        // A short page means nothing is left to load: with a page size of 10, a reply of 7 items
        // disables load-more, while exactly 10 keeps it on.
        if(model.getNumListInfo().getNumList().size()<pageSize){
            swipeLayout.setEnableLoadmore(false);
        }
        else{
            swipeLayout.setEnableLoadmore(true);
        }
        if(adapter==null){
            adapter=new BlueSnapHighAdapter(dates);
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(adapter);
            // The empty view is inflated into linCen, and its tv_nodate text is replaced with the
            // add-password tip.
            adapter.setEmptyView(R.layout.nodate_device,linCen);
            ((TextView)adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.tip_add_numlock));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // For lockType 5, the code passed on is lockType*100 plus 2 when lite or 1
                    // otherwise, so 502 or 501; other types pass lockType unchanged.
                    if(lockType==5){
                        LoginContext.getInstance().gotoEditBlueSnapHigh(context,dates.get(position),1,lockId,lockName,lockType*100+(isLite?2:1));
                    }
                    else{
                        LoginContext.getInstance().gotoEditBlueSnapHigh(context,dates.get(position),1,lockId,lockName,lockType);
                    }
                }
            });
        }
        else{
            adapter.notifyDataSetChanged();
        }
        // The "size" extra holds the count of the page just loaded, not the total in dates, and it
        // is reset on every reply.
        setResult(RESULT_OK,getIntent().putExtra("size",model.getNumListInfo().getNumList().size()));

    }

    @OnClick(R.id.title_back_iv)
    public void onBack(){
        onBackPressed();
    }


    @OnClick(R.id.lin_item)
    public void onAdd(){
        if(lockType==5){
            // Uses the same 501/502 encoding for lockType 5 as the item click handler.
            LoginContext.getInstance().gotoNewNumLockActivity(context,lockId,lockName,lockType*100+(isLite?2:1));
        }
        else{
            LoginContext.getInstance().gotoNewNumLockActivity(context,lockId,lockName,lockType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 or 10000 with RESULT_OK reloads from page 1, so added or edited
        // entries appear.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            pageNum=1;
            gotoNet();
        }
        else if (resultCode == RESULT_OK && requestCode == 10000) {
            pageNum=1;
            gotoNet();
        }
    }

    @OnClick(R.id.title_right_tv)
    public void onClear(){
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.tip_dele_all_password))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        showLoading();
                        // Only lockType 2 asks the presenter directly; every other type goes
                        // through checePermission.
                        if(lockType==2){
                            getP().clearGwNumlock(new LockIdEvent(lockId));
                        }
                        else{
                            checePermission();
                        }
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Empties the local list and resets the count in AllDateInfo. It assumes adapter already
     * exists, which holds after initData's first getDate call.
     */
    public void delAllSuc(){
        loadSuc(getString(R.string.tip_del_numlock_suc));
        AllDateInfo.getInstance().setNumLockCounntClear();
        dates.clear();
        adapter.notifyDataSetChanged();
        toolbar.setSummaryVisible(false);
    }

    public void clearSuc() {
        // The listener is set before subscribing so that a reply arriving right after the
        // subscription still has a handler.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel model) {
                // A model code of 0 counts as success; any other code shows model.msg.
                if(model.code==0){
                    delAllSuc();
                }
                else{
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

        TenantNotify.getIntance(context).subSeribeMqtt("app/numlock/clearsucc/",lockId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the topic used by clearSuc and drops the listener so that no MQTT callback
        // reaches this finished activity.
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/numlock/clearsucc/",lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }
}
