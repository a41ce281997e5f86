/*
 * Lists gateways page by page, lets the user pick one and continue to its lock list, and follows
 * gateway upgrades over MQTT. initData requests page one, builds the adapter and wires
 * pull-to-refresh and load-more; each page arrives through getSuc with a list, where page one
 * replaces the contents and later pages append. The no-argument getSuc subscribes to the upgrade
 * topic for gwId, shows a dialog and starts a 30-second timeout that a matching MQTT message
 * cancels. onDestroy cancels the timeout and unsubscribes every topic recorded in gwIdList.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.GateWayAdapter;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.gatway.presenter.ChooseGatWayPresenter;
import com.dornelio.tool.dolphin.gatway.upBean.GateWayEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GsonUnit;
import com.dornelio.tool.dolphin.util.MqttManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择网络锁
 */

public class ChooseGatWayActivity extends XSwipeBackActivity<ChooseGatWayPresenter>
       {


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
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.recy)
    RecyclerView recy;

    /**
     * Backing list shared with the adapter; once the adapter exists it must be changed in place,
     * because reassigning it would leave the adapter showing the old list.
     */
    List<GateWayModel.GwListInfoBean.GwListBean> list = new ArrayList<>();
    GateWayAdapter adapter;

    /**
     * Full topic strings confirmed by subscribeSuccess, used both to skip resubscribing and to
     * unsubscribe on destroy.
     */
    private List<String> gwIdList = new ArrayList<>();
    MqttManager.MqttManagerMessageListener mqttManagerMessageListener;
    public String gwId;
    /**
     * Upgrade topics are this prefix plus the gateway id, e.g. prefix + "GW01" gives
     * "app/gateway/upgradesucc/GW01".
     */
    public static final String TOPIC_REFUSH = "app/gateway/upgradesucc/";
    public static final String TOPIC_RESTART = "app/gateway/restart/";
    /**
     * -1 means nothing is selected; Next stays disabled while it holds that value.
     */
    int selectPos = -1;
    /**
     * Created on the thread that builds the activity and used only to schedule and cancel the
     * upgrade timeout.
     */
    Handler handler = new Handler();
    /**
     * Index of the row that deleSuc removes.
     */
    int pos;

    /**
     * 侧滑菜单：升级、删除
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items share the dp_70 width and fill the row's height; upgrade is added first,
            // then delete.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.delete))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(new SwipeMenuItem(context)
                    .setBackground(R.color.house_green)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.upgread))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            rightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        // Next stays disabled until the row-click handler stores a selection.
        btnNext.setEnabled(false);
        titleRightTv.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.title_choose_net));
        list = new ArrayList<>();
        getP().getGateWayList(new GateWayEvent(pageNum+"",pageSize+""));
        initAdapter();
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getSuc clear the list and the selection before adding
                // rows.
                pageNum = 1;
                getP().getGateWayList(new GateWayEvent(pageNum + "",pageSize+""));
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number advances before the request, so the request asks for the next
                // page.
                pageNum++;
                getP().getGateWayList(new GateWayEvent(pageNum + "",pageSize+""));
            }
        });
        // Built here but only attached to a topic in the no-argument getSuc.
        mqttManagerMessageListener = new MqttManager.MqttManagerMessageListener() {

            @Override
            public void messageArrived(String topic, String message, int id) {
                Log.e("LockFragment","messageArrived:"+topic+";message:"+message+";messageId:"+id);
                // Any arriving message dismisses the upgrade dialog, whatever its content.
                disloading();
                // Prefix matching is used because each topic ends with a gateway id.
                if (topic.startsWith(TOPIC_REFUSH)) {
                    try {
                        //刷新
                        BaseModel bean = GsonUnit.getInstance().fromJson(message, BaseModel.class);
                        // Code 0 means the upgrade finished and the timeout is cancelled; any
                        // other code shows the server's error text. A parse exception is only
                        // printed, which leaves the timeout pending.
                        if (bean.getCode() == 0) {
                            ToastUtil.show(getString(R.string.update_completed));
                            handler.removeCallbacks(task);
                        } else {
                            ToastUtil.show(bean.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (topic.startsWith(TOPIC_RESTART)) {
                    //重启
                }
            }

            @Override
            public void subscribeSuccess(String topic) {
                Log.e("LockFragment","subscribeSuccess:"+topic);
                // Recording the topic is what makes a later getSuc for the same gateway skip
                // subscribing.
                gwIdList.add(topic);
            }

            @Override
            public void subscribeFail(String topic) {
                Log.e("LockFragment","subscribeFail:"+topic);
            }
        };
    }

    private void initAdapter() {
        // The first call builds the adapter and its views; later calls only refresh it from the
        // shared list.
        if(adapter==null){
            adapter=new GateWayAdapter(list);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(mLayoutManager);
            // Footer row that opens add-gateway, shown beneath the listed gateways.
            View view = getLayoutInflater().inflate(R.layout.item_add_net, null);
            view.findViewById(R.id.rel_add_net).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginContext.getInstance().gotoAddGateWay(context);
                }
            });
            recy.setAdapter(adapter);
            adapter.addFooterView(view);
            // The empty view replaces the list when there are no rows, and carries its own add
            // button pointing to the same screen.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView deviceNull=(TextView)adapter.getEmptyView().findViewById(R.id.tv_nodate);
            deviceNull.setText(getString(R.string.tip_no_gayway));
            deviceNull.setVisibility(View.VISIBLE);
            Button btnAdd = (Button) adapter.getEmptyView().findViewById(R.id.btn_add);
            btnAdd.setVisibility(View.VISIBLE);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginContext.getInstance().gotoAddGateWay(context);
                }
            });
            btnAdd.setText(getString(R.string.add));
            // Single selection: tapping row 2 of 5 unchecks rows 0, 1, 3 and 4, checks row 2, sets
            // selectPos to 2 and enables Next.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    btnNext.setEnabled(true);
                    selectPos = position;
                    for(GateWayModel.GwListInfoBean.GwListBean gatWayModel :list){
                        gatWayModel.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    adapter.notifyDataSetChanged();
                    view.getId();

                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    public void getSuc(List<GateWayModel.GwListInfoBean.GwListBean> data) {
        disloading();
        swipeLayout.finishRefresh();
        // Page one replaces the rows, so the old selection index is dropped; for example page 2
        // with 10 rows shown appends to 20 and keeps the selection.
        if (pageNum == 1) {
            list.clear();
            selectPos = -1;
            btnNext.setEnabled(false);
        }
        list.addAll(data);
        initAdapter();
    }
       public void getSuc() {
           // The guard prevents a second subscription, dialog and timer for a gateway whose topic
           // is already subscribed.
           if (!gwIdList.contains(TOPIC_REFUSH + gwId)) {
               MqttManager.getInstance().subscribeToTopic(TOPIC_REFUSH + gwId, mqttManagerMessageListener);
               showDialog(getString(R.string.updateing));
               // 30 * 1000 ms is a 30-second limit before the task reports a timeout.
               handler.postDelayed(task, 30 * 1000);
           }
       }

    /**
     * Runs only if no successful upgrade message cancelled it first; it reports failure with the
     * timeout text.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.e("tag","task，超时断开");
            Constants.myLog("yc","task，超时断开");
            loadFail(getString(R.string.overtimg));
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task keeps the timeout from firing after the screen is gone; each
        // recorded topic is then unsubscribed.
        handler.removeCallbacks(task);
        for (String topic : gwIdList) {
            MqttManager.getInstance().unSubscribeToTopic(topic);
        }
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void getDk(LockIdEvent gateWayEvent) {

    }

    @Override
    public ChooseGatWayPresenter newP() {
        return new ChooseGatWayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_net_lock;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ChooseGatWayActivity.class));
    }

    @OnClick(R.id.title_back_iv)
    public void onBack(){
        onBackPressed();
    }

    /**
     * Removes the row at pos and redraws the list.
     */
    public void deleSuc() {
        disloading();
        list.remove(pos);
        adapter.notifyDataSetChanged();
    }



    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_before:
                onBack();
                break;
            case R.id.btn_next:
                // Next is enabled only by the row click that also sets selectPos, so a row has
                // been picked when this runs.
                LoginContext.getInstance().gotoLockList(context,list.get(selectPos));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity, whatever its request code, reloads page one with a loading
        // dialog.
        super.onActivityResult(requestCode, resultCode, data);
        pageNum=1;
        showDialog();
        getP().getGateWayList(new GateWayEvent(pageNum + "",pageSize+""));
    }
}
